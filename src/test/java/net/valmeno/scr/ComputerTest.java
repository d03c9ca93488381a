/*
 * Drives the Passione Computer through the test Host the way a player does: using the item or the
 * placed block, clicking and hovering on the rendered screen, and sending raw packets. It then
 * checks the stack's tags, VisitedStructures and the client's ComputerClientCache. map() is the
 * step every flow synchronizes on: it ticks and sleeps until the client holds a finished map for
 * field_25179. Screen checks read mc.lastFrame's draw list, so tests tick 40 after the map
 * arrives, for the boot animation, before looking up icons or text. Each test starts its own Host,
 * and stop() stops whichever is current.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import io.netty.buffer.Unpooled;
import java.util.List;

import dev.architectury.networking.NetworkManager;
import net.valmeno.scr.client.computer.ComputerClientCache;
import net.valmeno.scr.client.computer.PassioneComputerScreen;
import net.valmeno.scr.item.ComputerData;
import net.valmeno.scr.item.ComputerData.Entry;
import net.valmeno.scr.item.PassioneComputerItem;
import net.valmeno.scr.item.VisitedStructures;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.registry.SCRBlocks;
import net.valmeno.scr.registry.SCRItems;
import net.minecraft.*;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Passione Computer: opened, upgraded, routed, marked and placed the way a player does it. */
class ComputerTest {
    static final class_1268 MAIN = class_1268.field_5808;
    /**
     * Entries equal those the scan reports for a structure placed by place(), so list contains()
     * and equals checks can use them directly.
     */
    static final Entry METEORITE = new Entry("jcraft:meteorite_land", 48, 32);
    static final Entry RUIN = new Entry("jcraft:arrow_ruin", -64, 16);
    final class_310 mc = class_310.method_1551();

    /**
     * The computer's level lives in the stack's "PassioneLevel" int tag, which the tests read back
     * to see upgrades.
     */
    static class_1799 laptop(int level) {
        class_1799 stack = new class_1799(SCRItems.PASSIONE_COMPUTER.get());
        stack.method_7948().method_10569("PassioneLevel", level);
        return stack;
    }

    /** Places a JCraft structure whose start is at the entry's corner. */
    static void place(Host host, Entry e) {
        // The box spans 16 x 16 blocks from the entry's corner, at heights 60 to 70; for METEORITE
        // that is x 48..63, z 32..47.
        host.placeStructure(host.overworld(), new class_2960(e.id()), new class_3341(e.x(), 60, e.z(), e.x() + 15, 70, e.z() + 15));
    }

    static void placeRome(Host host) {
        // Chunk (21, -10) starts at block x 336, z -160.
        host.placeStructure(host.overworld(), SCRMod.id("rome"), new class_1923(21, -10));
    }

    /** Ticks until the client has the finished map. */
    static ComputerData map(Host host) throws InterruptedException {
        // Polls up to 400 times, ticking and sleeping 5 ms each time. It returns only data that is
        // present and no longer searching, so a stale cached map with searching set is skipped. If
        // none comes, it fails with AssertionError.
        for (int i = 0; i < 400; i++) {
            host.tick();
            ComputerData d = ComputerClientCache.get(class_1937.field_25179);
            if (d != null && !d.searching()) return d;
            Thread.sleep(5);
        }
        throw new AssertionError("no map");
    }

    @AfterEach
    void stop() {
        // Uses Host.current() because the tests keep their host in local variables.
        if (Host.current() != null) Host.current().stop();
    }

    /** The player opens a computer of this level, with these structures around. */
    Host openWith(int computerLevel, Entry... placed) throws InterruptedException {
        Host host = Host.start();
        for (Entry e : placed) place(host, e);
        host.player().method_6122(MAIN, laptop(computerLevel));
        // Using the item opens the computer and starts the scan that map() waits for.
        host.useItem(host.player(), MAIN);
        map(host);
        host.tick(40); // boot animation
        return host;
    }

    /**
     * Returns the first draw of that texture id at that width in the last frame, or null. The
     * tests ask for width 16 to pick the map icons.
     */
    class_332.Draw blit(String texture, int width) {
        return mc.lastFrame.draws.stream().filter(d -> d.texture() != null && d.texture().toString().equals(texture)
                && d.width() == width).findFirst().orElse(null);
    }

    class_332.Draw text(String s) {
        // Unlike blit, a missing text fails at once through orElseThrow.
        return mc.lastFrame.draws.stream().filter(d -> s.equals(d.text())).findFirst().orElseThrow();
    }

    @Test
    void openingScansAndShowsTheStructuresAround() throws Exception {
        Host host = Host.start();
        class_3222 p = host.player();
        place(host, METEORITE);
        place(host, RUIN);
        placeRome(host);
        // RUIN is marked visited for this player before opening, so the map lists it under
        // visited().
        VisitedStructures.get(host.server).toggle(p.method_5667(), "minecraft:overworld", RUIN.id(), RUIN.x(), RUIN.z(), 0);
        p.method_6122(MAIN, laptop(1));
        host.useItem(p, MAIN);
        host.tick();
        assertInstanceOf(PassioneComputerScreen.class, mc.field_1755);
        // a second use within 3 s does nothing
        mc.method_1507(null);
        // Tick and use order: first use, 1 tick, then 50 more; this second use opens nothing.
        host.tick(50);
        host.useItem(p, MAIN);
        host.tick();
        assertNull(mc.field_1755);
        // 10 ticks more brings the gap past 60 ticks (3 s), so this use opens the computer and
        // scans again.
        host.tick(10);
        host.useItem(p, MAIN);
        ComputerData data = map(host);
        assertTrue(data.entries().contains(METEORITE));
        assertEquals(List.of(RUIN), data.visited());
        assertNotNull(data.rome());
        host.tick(40);
        List<String> texts = mc.lastFrame.texts();
        // The visited RUIN gets no "Arrow Ruin" label; it shows as the visited icon drawn at width
        // 16 instead.
        assertTrue(texts.containsAll(List.of("Meteorite", "Rome")), texts::toString);
        assertFalse(texts.contains("Arrow Ruin"));
        assertNotNull(blit("jcraft_scr:textures/gui/map/visited.png", 16));
    }

    @Test
    void notInTheNetherOrTheEnd() {
        Host host = Host.start();
        class_3222 p = host.player();
        p.method_6122(MAIN, laptop(1));
        // In both dimensions the use must leave no screen open.
        for (class_5321<class_1937> dim : List.of(class_1937.field_25180, class_1937.field_25181)) {
            host.changeDimension(p, dim, 0.5, 64, 0.5);
            host.tick();
            host.useItem(p, MAIN);
            host.tick();
            assertNull(mc.field_1755);
        }
    }

    @Test
    void upgradeSpendsTheItemsAndSearchesMore() throws Exception {
        Host host = Host.start();
        class_3222 p = host.player();
        class_1799 stack = laptop(0);
        place(host, METEORITE);
        // Looks up the ingot by its registry id; the player gets 4 of them next to a level 0
        // computer.
        class_1792 ingot = class_7923.field_41178.method_10223(new class_2960("jcraft", "stellar_iron_ingot"));
        p.method_6122(MAIN, stack);
        p.method_31548().method_7394(new class_1799(ingot, 4));
        host.useItem(p, MAIN);
        // Level 0 finds nothing, though METEORITE is placed.
        assertTrue(map(host).entries().isEmpty());
        host.tick(40);
        class_332.Draw button = text("Upgrade");
        // Clicks 1 pixel inside the drawn "Upgrade" label with button 0.
        mc.field_1755.method_25402(button.x() + 1, button.y() + 1, 0);
        // Clearing the cache makes map() wait for the map sent after the upgrade, not return the
        // level 0 one.
        ComputerClientCache.clear();
        ComputerData data = map(host);
        assertEquals(1, data.level());
        assertTrue(data.entries().contains(METEORITE));
        // The upgrade takes all 4 ingots, leaving 0.
        assertEquals(0, p.method_31548().method_18861(ingot));
        assertEquals("Computer upgraded to level 1!", p.actionBar().get(0).getString());
    }

    @Test
    void upgradeRules() throws Exception {
        Host host = openWith(1);
        class_1799 stack = host.player().method_6047();
        class_3222 p = host.player();
        // without the items: told what is missing, nothing changes
        SCRNet.sendComputerUpgrade();
        host.tick();
        assertEquals(1, stack.method_7969().method_10550("PassioneLevel"));
        assertTrue(p.actionBar().get(0).getString().startsWith("You need 2 x "), p.actionBar().toString());
        // creative pays nothing, up to the last level
        p.method_7336(class_1934.field_9220);
        // Three requests from level 1 end at 3, not 4, so the last one is refused at the top
        // level.
        for (int i = 0; i < 3; i++) {
            SCRNet.sendComputerUpgrade();
            host.tick();
        }
        assertEquals(3, stack.method_7969().method_10550("PassioneLevel"));
    }

    @Test
    void rightClickSetsAndClearsTheRoute() throws Exception {
        Host host = openWith(1, METEORITE);
        class_1799 stack = host.player().method_6047();
        class_3218 level = host.overworld();
        class_332.Draw icon = blit("jcraft_scr:textures/gui/map/meteorite_land.png", 16);
        // Button 1 at the icon's centre (8 pixels into a 16-pixel icon) sets the route; the same
        // click again clears it to ROUTE_OFF.
        mc.field_1755.method_25402(icon.x() + 8, icon.y() + 8, 1);
        host.tick();
        assertEquals(METEORITE, PassioneComputerItem.route(stack, level));
        mc.field_1755.method_25402(icon.x() + 8, icon.y() + 8, 1);
        host.tick();
        assertEquals(PassioneComputerItem.ROUTE_OFF, PassioneComputerItem.route(stack, level));
        // an entry the scan did not show is refused and the map resent
        ComputerData before = ComputerClientCache.get(class_1937.field_25179);
        SCRNet.sendComputerRoute(new Entry("jcraft:monastery", 160, 160));
        host.tick();
        assertEquals(PassioneComputerItem.ROUTE_OFF, PassioneComputerItem.route(stack, level));
        assertNotSame(before, ComputerClientCache.get(class_1937.field_25179));
    }

    void hoverAndPressX(Host host, class_332.Draw icon) throws InterruptedException {
        // Puts the mouse on the icon's centre and ticks so the screen sees the hover before the
        // key press.
        mc.mouseX = icon.x() + 8;
        mc.mouseY = icon.y() + 8;
        host.tick();
        // Cleared so map() waits for the reply to the key press.
        ComputerClientCache.clear();
        mc.pressKey(88);
        map(host);
    }

    @Test
    void xMarksTheEntryVisited() throws Exception {
        Host host = openWith(1, METEORITE);
        hoverAndPressX(host, blit("jcraft_scr:textures/gui/map/meteorite_land.png", 16));
        assertEquals(List.of(METEORITE), VisitedStructures.entries(
                VisitedStructures.get(host.server).snapshot(host.player().method_5667(), "minecraft:overworld")));
        assertEquals(List.of(METEORITE), ComputerClientCache.get(class_1937.field_25179).visited());
        assertNotNull(blit("jcraft_scr:textures/gui/map/visited.png", 16));
    }

    static class_2540 buf() {
        return new class_2540(Unpooled.buffer());
    }

    @Test
    void visitRulesAndMalformedPackets() throws Exception {
        Host host = Host.start();
        class_3222 p = host.player();
        class_1799 stack = laptop(1);
        VisitedStructures visited = VisitedStructures.get(host.server);
        // Fills the limit with 64 distinct METEORITE places, 16 blocks apart on x from 5000. The
        // real one is then refused with the message below.
        for (int i = 0; i < 64; i++) visited.toggle(p.method_5667(), "minecraft:overworld", METEORITE.id(), 5000 + 16 * i, 5000, -100L * i);
        place(host, METEORITE);
        p.method_6122(MAIN, stack);
        host.useItem(p, MAIN);
        map(host);
        host.tick(40);
        hoverAndPressX(host, blit("jcraft_scr:textures/gui/map/meteorite_land.png", 16));
        assertEquals("You can mark at most 64 places of one kind as visited.", p.actionBar().get(0).getString());
        // malformed packets of the three are dropped
        int revision = visited.revision(p.method_5667()), told = p.actionBar().size();
        class_2540 upgrade = buf();
        // Each payload differs from what is written in regular sending: an upgrade with a byte, an
        // entry plus a trailing byte, and only an id string.
        upgrade.writeByte(1);
        NetworkManager.sendToServer(SCRNet.COMPUTER_UPGRADE, upgrade);
        class_2540 route = buf();
        METEORITE.write(route);
        route.writeByte(0);
        NetworkManager.sendToServer(SCRNet.COMPUTER_ROUTE, route);
        class_2540 visit = buf();
        visit.method_10788(METEORITE.id(), 256);
        NetworkManager.sendToServer(SCRNet.COMPUTER_VISIT, visit);
        host.tick(10);
        // None of the three may change the level, the route, the visited revision or the action
        // bar.
        assertEquals(1, stack.method_7969().method_10550("PassioneLevel"));
        assertNull(PassioneComputerItem.route(stack, host.overworld()));
        assertEquals(revision, visited.revision(p.method_5667()));
        assertEquals(told, p.actionBar().size());
    }

    @Test
    void placedLaptopKeepsItsStack() throws Exception {
        Host host = Host.start();
        class_3222 p = host.player();
        class_3218 level = host.overworld();
        class_1799 stack = laptop(2);
        // The route is set on the stack before placing, to check that it survives being placed and
        // broken.
        PassioneComputerItem.setRoute(stack, level, METEORITE);
        p.method_6122(MAIN, stack);
        place(host, METEORITE);
        placeRome(host);
        host.tick(); // the player's chunks load
        class_2338 floor = new class_2338(2, 63, 0), pos = floor.method_10084();
        // The first use places nothing: the block above the floor stays air.
        host.useBlock(p, floor, MAIN);
        assertTrue(level.method_8320(pos).method_26215());
        p.method_5660(true);
        // After p.method_5660(true) the same use places the computer and empties the main hand.
        host.useBlock(p, floor, MAIN);
        assertSame(SCRBlocks.PASSIONE_COMPUTER.get(), level.method_8320(pos).method_26204());
        assertTrue(p.method_6047().method_7960());
        p.method_5660(false);
        // Using the placed block opens the screen with the stack's level 2 and its route.
        host.useBlock(p, pos, MAIN);
        ComputerData data = map(host);
        assertInstanceOf(PassioneComputerScreen.class, mc.field_1755);
        assertEquals(2, data.level());
        assertEquals(METEORITE, data.route());
        // too far (over 8 blocks): nothing opens
        mc.method_1507(null);
        // Worked number: the player at x 12.5 is 10 blocks from the block centre at x 2.5, beyond
        // 8.
        p.method_5859(12.5, 64, 0.5);
        host.tick(6);
        host.useBlock(p, pos, MAIN);
        host.tick();
        assertNull(mc.field_1755);
        assertTrue(host.breakBlock(p, pos));
        // Breaking must drop exactly one item within this box around pos. The dropped stack keeps
        // the route, level 2 and a remembered Rome.
        List<class_1542> drops = level.method_8390(class_1542.class, new class_238(0, 60, -3, 6, 68, 4), e -> true);
        assertEquals(1, drops.size());
        class_1799 kept = drops.get(0).method_6983();
        assertEquals(METEORITE, PassioneComputerItem.route(kept, level));
        assertEquals(2, kept.method_7969().method_10550("PassioneLevel"));
        assertNotNull(PassioneComputerItem.rememberedRome(kept, level));
    }

    @Test
    void computerPacketRules() {
        Host host = Host.start();
        // malformed: dropped on the network side
        class_2540 cut = buf();
        // A flag followed by a bare int, which is not a whole ComputerData: no screen opens and
        // nothing is cached.
        cut.writeBoolean(false);
        cut.writeInt(1);
        NetworkManager.sendToPlayer(host.player(), SCRNet.COMPUTER, cut);
        host.tick();
        assertNull(mc.field_1755);
        assertNull(ComputerClientCache.get(class_1937.field_25179));
        // a refresh with no computer open is only kept for the map mods
        class_2540 refresh = buf();
        // The true flag marks the data as a refresh, so the client caches it without opening a
        // screen.
        refresh.writeBoolean(true);
        ComputerData data = new ComputerData(0, 0, 0, 1, null, List.of(METEORITE), false, null, List.of());
        data.write(refresh);
        NetworkManager.sendToPlayer(host.player(), SCRNet.COMPUTER, refresh);
        host.tick();
        assertNull(mc.field_1755);
        assertEquals(data, ComputerClientCache.get(class_1937.field_25179));
    }
}
