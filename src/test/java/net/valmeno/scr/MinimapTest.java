package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import dev.architectury.platform.Platform;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.entity.LightSource;
import net.valmeno.scr.item.ComputerData.Entry;
import net.valmeno.scr.item.PassioneComputerItem;
import net.valmeno.scr.registry.SCRItems;
import net.minecraft.*;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The laptop's minimap, its map tiles and the offscreen markers, as the client draws them. */
class MinimapTest {
    static final String FRAME = "jcraft_scr:textures/gui/minimap_frame_";
    final class_310 mc = class_310.method_1551();

    @AfterEach
    void stop() {
        if (Host.current() != null) Host.current().stop();
        mc.field_1690.method_42503().method_41748(12);
    }

    static class_332.Draw blit(class_332 g, String texture) {
        return g.draws.stream().filter(d -> d.texture() != null && d.texture().toString().startsWith(texture)).findFirst().orElse(null);
    }

    static int pixel(class_332.Draw d, int x, int y) {
        return class_310.method_1551().method_1531().method_4619(d.texture()).method_4525().method_4315(x, y);
    }

    /** A host whose player carries a level-1 laptop in hotbar slot 4 (not in hand). */
    static Host withLaptop(class_1799[] out) {
        Host host = Host.start();
        out[0] = new class_1799(SCRItems.PASSIONE_COMPUTER.get());
        host.player().method_31548().method_5447(4, out[0]);
        return host;
    }

    @Test
    void minimapIsDrawnInItsCornerAndGToggles() throws Exception {
        class_1799[] laptop = new class_1799[1];
        Host host = withLaptop(laptop);
        class_3222 p = host.player();
        PassioneComputerItem.rememberRome(laptop[0], host.overworld(), new int[] {200, 0});
        host.tick(2);
        class_332.Draw frame = blit(mc.lastFrame, FRAME + "round");
        assertEquals(427 - 4 - 96, frame.pose().m30());
        assertEquals(4, frame.pose().m31());
        assertNotNull(blit(mc.lastFrame, "jcraft_scr:textures/gui/map_rome.png"));
        assertTrue(mc.lastFrame.texts().contains("Rome 200"), mc.lastFrame.texts()::toString);
        // wider, it would cover a boss bar: it moves below the bars drawn in the frame before
        SCRConfig.MINIMAP_SCALE.set(2.0);
        new class_3213(class_2561.method_43470("Boss"), class_1259.class_1260.field_5788, class_1259.class_1261.field_5795).method_14088(p);
        host.tick(2);
        assertTrue(blit(mc.lastFrame, FRAME + "round").pose().m31() >= 12 + 4);
        // square, bottom left (JCraft's HUD on the left moves it 48 in), scale 1.5, with a route
        SCRConfig.MINIMAP_STYLE.set(SCRConfig.MinimapStyle.SQUARE);
        SCRConfig.MINIMAP_CORNER.set(SCRConfig.MinimapCorner.BOTTOM_LEFT);
        SCRConfig.MINIMAP_SCALE.set(1.5);
        PassioneComputerItem.setRoute(laptop[0], host.overworld(), new Entry("jcraft:monastery", 48, 0));
        host.tick();
        frame = blit(mc.lastFrame, FRAME + "square");
        assertEquals(4 + 48, frame.pose().m30());
        assertEquals(240 - 4 - 161, frame.pose().m31());
        assertEquals(1.5F, frame.pose().m00());
        assertNotNull(blit(mc.lastFrame, "jcraft_scr:textures/gui/map/monastery.png"));
        assertTrue(mc.lastFrame.texts().contains("Monastery 48"), mc.lastFrame.texts()::toString);
        // G without the laptop in hand does nothing; with it, it turns the minimap off and saves the client file
        mc.pressKey(71);
        host.tick();
        assertTrue(SCRConfig.get(SCRConfig.MINIMAP));
        p.method_31548().field_7545 = 4;
        host.tick();
        mc.pressKey(71);
        host.tick();
        assertNull(blit(mc.lastFrame, FRAME));
        Path toml = Path.of(Platform.getConfigFolder().toString(), "jcraft_scr-client.toml");
        assertTrue(Files.readString(toml).contains("minimap = false"));
        mc.pressKey(71);
        host.tick();
        assertNotNull(blit(mc.lastFrame, FRAME));
        assertTrue(Files.readString(toml).contains("minimap = true"));
        // not in the Nether
        host.changeDimension(p, class_1937.field_25180, 0.5, 64, 0.5);
        host.tick(2);
        assertNull(blit(mc.lastFrame, FRAME));
    }

    @Test
    void mapsShowTheTerrainWhereThePlayerHasBeen() {
        SCRConfig.MINIMAP_STYLE.set(SCRConfig.MinimapStyle.ROUND);
        // render distance 2: only the chunks from -2 to 2 around the player are loaded (blocks -32 to 47)
        mc.field_1690.method_42503().method_41748(2);
        class_1799[] laptop = new class_1799[1];
        Host host = withLaptop(laptop);
        class_3222 p = host.player();
        host.overworld().method_8652(new class_2338(0, 63, 0), class_2246.field_10540.method_9564(), 3);
        int obsidian = class_3620.field_16009.method_15820(class_3620.class_6594.field_34760);
        host.tick();
        // the minimap's canvas: the player's block in its middle
        class_332.Draw minimap = blit(mc.lastFrame, "minecraft:dynamic/jcraft_scr_minimap");
        assertEquals(obsidian, pixel(minimap, 48, 48));
        // 32 blocks west the column is loaded, 33 blocks west it is not: the canvas's dark ground
        assertNotEquals(0xFF181410, pixel(minimap, 16, 48));
        assertEquals(0xFF181410, pixel(minimap, 15, 48));
        p.method_6122(class_1268.field_5808, laptop[0]);
        // record_terrain off: nothing is recorded far away, so the map there is empty
        SCRConfig.LAPTOP_RECORD_TERRAIN.set(false);
        p.method_5859(3000.5, 64, 0.5);
        host.tick(20);
        host.useItem(p, class_1268.field_5808);
        host.tick(42);
        assertNull(blit(mc.lastFrame, "minecraft:dynamic/jcraft_scr_map_tile"));
        // back home, the screen's map shows what was recorded there
        SCRConfig.LAPTOP_RECORD_TERRAIN.set(true);
        mc.method_1507(null);
        p.method_5859(0.5, 64, 0.5);
        host.tick(60);
        host.useItem(p, class_1268.field_5808);
        host.tick(42);
        class_332.Draw tile = mc.lastFrame.draws.stream().filter(d -> d.texture() != null
                && d.texture().method_12832().startsWith("dynamic/jcraft_scr_map_tile") && pixel(d, 0, 0) == obsidian).findFirst().orElseThrow();
        assertEquals(class_3620.field_16023.method_15820(class_3620.class_6594.field_34760), pixel(tile, 1, 0));
        assertEquals(0, pixel(tile, 63, 63) >>> 24, "not explored");
        assertNotEquals(0, pixel(tile, 47, 0) >>> 24);
        assertEquals(0, pixel(tile, 48, 0) >>> 24, "not loaded");
    }

    @Test
    void offscreenMarkersPointAtOwnOrbsAndLooseArrows() {
        Host host = Host.start();
        class_3218 level = host.overworld();
        class_3222 p = host.player();
        class_1531 behind = new class_1531(class_1299.field_6131, level);
        behind.method_5814(0.5, 64, -20);
        level.method_8649(behind);
        LightSource light = new LightSource() {
            public boolean isLightActive() { return true; }
            public void onLightBroken(LightOrbEntity orb, class_1297 by) {}
            public class_1297 asEntity() { return behind; }
        };
        LightOrbEntity orb = LightOrbEntity.create(level, p, light);
        host.tick(2);
        assertNotNull(blit(mc.lastFrame, "jcraft_scr:textures/gui/offscreen_light.png"));
        // another player's orb, or one in view, gets none
        orb.method_31472();
        LightOrbEntity.create(level, host.addPlayer("Other"), light);
        behind.method_5814(0.5, 64, 20);
        LightOrbEntity.create(level, p, light);
        host.tick(2);
        assertNull(blit(mc.lastFrame, "jcraft_scr:textures/gui/offscreen_light.png"));
        // a loose boss Arrow behind: within 64 blocks it is pointed at, farther it is not
        // (a Flecha of a fight in another dimension: not judged stale here, so it stays on the ground)
        class_1799 flecha = new class_1799(SCRItems.BOSS_ARROW.get());
        flecha.method_7948().method_25927("jcraft_scr_owner", java.util.UUID.randomUUID());
        flecha.method_7969().method_10539("jcraft_scr_zone", new int[] {0, 0, 0, 9, 9, 9});
        flecha.method_7969().method_10582("jcraft_scr_dim", "minecraft:the_nether");
        class_1542 arrow = new class_1542(level, 0.5, 64, -30, flecha);
        level.method_8649(arrow);
        host.tick(2);
        assertNotNull(blit(mc.lastFrame, "jcraft_scr:textures/gui/offscreen_arrow.png"));
        arrow.method_5814(0.5, 64, -70);
        host.tick(2);
        assertNull(blit(mc.lastFrame, "jcraft_scr:textures/gui/offscreen_arrow.png"));
    }
}
