/*
 * Runs Rome on the server through a fresh Host for each test. It covers placing the structure, the
 * zones RomeZones knows, spawns refused inside the plan, and the street spawner with its mob cap
 * and Stand limits. It also covers loot pick-up, protection of blocks from mobs and their
 * explosions, and cleanup of mobs in chunks of a known Rome. Last, it checks that RomeBossState
 * lasts through a restart. ROME is placed where the player already is, while FAR's chunks load
 * only when a test loads them. Options are saved as a server owner would save them; tear-down puts
 * them back and stops a running server.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.UUID;

import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.item.PassioneComputerItem;
import net.valmeno.scr.registry.SCREntityTypes;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.world.RomeBossState;
import net.valmeno.scr.world.RomeLife;
import net.valmeno.scr.world.RomeZones;
import net.minecraft.*;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Rome on the server: its zone, spawns, life, protection, cleanup and boss state, as the host runs them. */
class RomeTest {
    /** Generated at chunk (0, 0), around the spawn (the player is in it); streets at y 64 (depth 16). */
    static final class_3341 ROME = new class_3341(-33, 48, -33, 46, 111, 46);
    /** Generated at chunk (62, 62), far from the player: its chunks load only when asked. */
    static final class_3341 FAR = new class_3341(959, 48, 959, 1038, 111, 1038);
    Host host;
    class_3218 level;

    @BeforeEach
    void start() {
        host = Host.start();
        level = host.overworld();
    }

    @AfterEach
    void stop() {
        SCRConfig.ROME_PROTECTION.set(true);
        SCRConfig.ROME_MOB_CAP.set(14);
        SCRConfig.ROME_MAX_STANDS.set(8);
        config(SCRConfig.ROME_STAND_CHANCE, 1.0);
        if (host.server.method_3806()) host.stop();
    }

    /** As a server owner edits jcraft_scr-common.toml (the server re-reads it). */
    static <T> void config(SCRConfig.ConfigValue<T> option, T value) {
        // The value is set and the common spec saved, so the running server sees it the next time
        // it reads the file.
        option.set(value);
        SCRConfig.COMMON_SPEC.save();
    }

    /** World generation asks Rome for a start at the chunk of the box's centre: its generation point gives that box. */
    private void place(class_3341 box) {
        // The chunk comes from the centre's block coordinates shifted right by 4: for ROME 6 >> 4
        // gives 0, for FAR 998 >> 4 gives 62. The start's box must then equal the given box
        // exactly.
        class_2338 centre = box.method_22874();
        class_1923 chunk = new class_1923(centre.method_10263() >> 4, centre.method_10260() >> 4);
        assertEquals(box, host.placeStructure(level, SCRMod.id("rome"), chunk).method_14969());
    }

    private class_1642 zombie(double x, double y, double z) {
        // Made but not added, so host.spawn can decide whether it may enter; added() adds it
        // directly.
        class_1642 mob = class_1299.field_6051.method_5883(level);
        mob.method_5808(x, y, z, 0, 0);
        return mob;
    }

    private class_1642 added(double x, double z) {
        class_1642 mob = zombie(x, 64, z);
        level.method_8649(mob);
        return mob;
    }

    private List<class_1308> hostiles(class_3341 box) {
        // Only zombies count, searched in the box RomeLife gives for the zone.
        return level.method_8390(class_1308.class, RomeLife.box(box), m -> m instanceof class_1642);
    }

    private boolean explode(class_1297 source, class_2338 pos) {
        // The blast of power 3 is set two blocks east of pos so that pos lies inside it. The
        // result only says whether pos no longer holds the block placed there, so fire on that
        // spot also counts as broken.
        class_2338 at = pos.method_10069(2, 0, 0);
        level.method_8537(source, at.method_10263() + 0.5, at.method_10264() + 0.5, at.method_10260() + 0.5, 3, true, class_1937.class_7867.MOB);
        return !level.method_8320(pos).method_27852(class_2246.field_10340); // fire may land on the spot
    }

    @Test
    void aLoadedRomeIsKnownAndTheLaptopFindsIt() {
        place(FAR);
        // Loads FAR's start chunk; one tick is enough for RomeZones to know the zone.
        level.method_8497(FAR.method_22874().method_10263() >> 4, FAR.method_22874().method_10260() >> 4);
        host.tick();
        assertEquals(List.of(FAR), RomeZones.known(level));
        class_1799 laptop = new class_1799(SCRItems.PASSIONE_COMPUTER.get());
        host.player().method_6122(class_1268.field_5808, laptop);
        // Using the laptop makes the held stack remember FAR's centre x and z.
        host.useItem(host.player(), class_1268.field_5808);
        assertArrayEquals(new int[]{FAR.method_22874().method_10263(), FAR.method_22874().method_10260()},
                PassioneComputerItem.rememberedRome(host.player().method_6047(), level));
    }

    @Test
    void spawnsInRome() {
        place(ROME);
        // The same spawn reason is refused inside the plan and allowed 100 blocks out.
        assertFalse(host.spawn(zombie(10.5, 64, 10.5), class_3730.field_16459), "natural spawn in the plan");
        assertTrue(host.spawn(zombie(100.5, 64, 100.5), class_3730.field_16459), "outside");
    }

    @Test
    void spawnRules() {
        place(ROME);
        assertFalse(host.spawn(zombie(10.5, 55, 10.5), class_3730.field_16469), "listed type under the streets");
        assertTrue(host.spawn(zombie(10.5, 64, 10.5), class_3730.field_16469), "same type in the streets");
        assertTrue(host.spawn(zombie(100.5, 55, 100.5), class_3730.field_16527), "underground outside Rome");
        // At y 160 the zombie is above the box, whose top is 111, yet it is refused because the
        // check uses the plan of a known Rome.
        assertFalse(host.spawn(zombie(10.5, 160, 10.5), class_3730.field_16459), "above the box, still the plan of a known Rome");
    }

    @Test
    void streetSpawnerKeepsRomeAlive() {
        config(SCRConfig.ROME_MOB_CAP, 3);
        place(ROME);
        host.tick(200); // one try a second: a point outside the streets spawns nothing
        List<class_1308> mobs = hostiles(ROME);
        // With cap 3, exactly 3 zombies stand in Rome after 200 ticks.
        assertEquals(3, mobs.size());
        assertTrue(mobs.stream().allMatch(m -> JUtils.getStand(m) != null), "stand_chance 1: each has a Stand");
        // Killing one lets the spawner fill the cap again within 100 ticks.
        mobs.get(0).method_5768();
        host.tick(100);
        assertEquals(3, hostiles(ROME).size());
        class_1308 mob = hostiles(ROME).get(0);
        // The mob is allowed to pick up loot, yet an item dropped at its feet stays on the ground
        // and the mob's hand stays empty.
        mob.method_5952(true);
        class_1542 item = new class_1542(level, mob.method_23317(), mob.method_23318(), mob.method_23321(), new class_1799(class_1802.field_8229));
        level.method_8649(item);
        host.tick(40);
        assertFalse(item.method_31481(), "mobs in Rome pick up nothing");
        assertTrue(mob.method_6047().method_7960());
    }

    @Test
    void lifeRules() {
        config(SCRConfig.ROME_MOB_CAP, 4);
        config(SCRConfig.ROME_MAX_STANDS, 2);
        place(ROME);
        host.tick(200);
        assertEquals(4, hostiles(ROME).size());
        // With cap 4 and a Stand limit of 2, two of the four mobs get a Stand.
        assertEquals(2, hostiles(ROME).stream().filter(m -> JUtils.getStand(m) != null).count(), "max_stands_near");
        // Lowering the limit to 1 takes one Stand away within 20 ticks.
        config(SCRConfig.ROME_MAX_STANDS, 1);
        host.tick(20);
        assertEquals(1, hostiles(ROME).stream().filter(m -> JUtils.getStand(m) != null).count(), "one over the limit loses its Stand");
        config(SCRConfig.ROME_STAND_CHANCE, 0.0);
        config(SCRConfig.ROME_MAX_STANDS, 8);
        // All of them are killed and the spawner fills the cap again with chance 0, so none of the
        // new mobs has a Stand.
        hostiles(ROME).forEach(class_1297::method_5768);
        host.tick(120);
        assertEquals(0, hostiles(ROME).stream().filter(m -> JUtils.getStand(m) != null).count(), "stand_chance 0");
        // a mob that leaves Rome may pick up loot again
        class_1308 mob = hostiles(ROME).get(0);
        // Pick-up switched on is switched off again inside Rome within 20 ticks.
        mob.method_5952(true);
        host.tick(20);
        assertFalse(mob.method_5936());
        // Moved to x 200, z 200, outside the box, the mob keeps pick-up switched on.
        mob.method_5808(200.5, 64, 200.5, 0, 0);
        host.tick(20);
        assertTrue(mob.method_5936());
    }

    @Test
    void onlyPlayersBreakRome() {
        place(ROME);
        class_2338 wall = new class_2338(10, 64, 10);
        level.method_8501(wall, class_2246.field_10340.method_9564());
        class_1642 mob = added(14.5, 10.5);
        // JCraft's block-breaking moves ask mayAlter for the Stand's user
        assertFalse(JUtils.mayAlter(level, mob, wall, s -> true, true));
        assertTrue(JUtils.mayAlter(level, host.player(), wall, s -> true, true));
        assertFalse(explode(mob, wall), "a mob's explosion leaves Rome");
        // The blast centre itself must not hold fire afterwards.
        assertFalse(level.method_8320(wall.method_10069(2, 0, 0)).method_27852(class_2246.field_10036), "nor lights fire in it");
        assertTrue(explode(host.player(), wall), "a player's explosion breaks it");
    }

    @Test
    void protectionRules() {
        place(ROME);
        class_1642 mob = added(14.5, 10.5);
        class_2338 outside = new class_2338(100, 63, 100), wall = new class_2338(10, 64, 10);
        assertTrue(explode(mob, outside), "outside Rome explosions break");
        level.method_8501(wall, class_2246.field_10340.method_9564());
        // With protection off, the same mob may alter the wall and its blast breaks it.
        config(SCRConfig.ROME_PROTECTION, false);
        assertTrue(JUtils.mayAlter(level, mob, wall, s -> true, true));
        assertTrue(explode(mob, wall), "protection off");
    }

    /** A chunk of Rome checked before its start's chunk is checked again once that Rome is known. */
    @Test
    void loadedRomeChunksAreCleaned() {
        place(FAR);
        int cx = FAR.method_22874().method_10263() >> 4, cz = FAR.method_22874().method_10260() >> 4;
        // Chunk cx - 2 is loaded before the start's chunk, so RomeZones knows no zone while it is
        // checked.
        level.method_8497(cx - 2, cz);
        host.tick();
        assertEquals(List.of(), RomeZones.known(level), "checked while Rome is not known");
        // A block point inside that chunk: chunk x times 16 plus 4.5, with the four mobs placed 2
        // blocks apart from there.
        double x = (cx - 2) * 16 + 4.5, z = cz * 16 + 8.5;
        class_1642 stray = added(x, z), street = added(x + 2, z), named = added(x + 4, z);
        // A mob given RomeLife.ROME_MOB, a named mob and a DIAVOLO figure are each expected to
        // stay; only the plain stray is removed.
        street.method_5780(RomeLife.ROME_MOB);
        named.method_5665(class_2561.method_43470("Bruno"));
        class_1308 figure = SCREntityTypes.DIAVOLO.get().method_5883(level);
        figure.method_5808(x + 6, 64, z, 0, 0);
        level.method_8649(figure);
        // Loading the start's chunk makes the zone known, and the earlier chunk is checked again
        // within 25 ticks.
        level.method_8497(cx, cz);
        host.tick(25); // the player's chunks are in the queue too, four a tick
        assertTrue(stray.method_31481(), "a mob Rome keeps out");
        assertFalse(street.method_31481() || named.method_31481() || figure.method_31481());
    }

    @Test
    void cleanupRules() {
        place(FAR);
        // the start's chunk first (its Rome becomes known), then four more of its box
        int cx = FAR.method_22874().method_10263() >> 4, cz = FAR.method_22874().method_10260() >> 4;
        List<class_1642> strays = new java.util.ArrayList<>();
        // Five zombies, one per chunk, with the start's chunk loaded first.
        for (int x : new int[]{cx, cx + 1, cx + 2, cx - 1, cx - 2}) {
            strays.add(added(x * 16 + 8.5, cz * 16 + 8.5));
            level.method_8497(x, cz);
        }
        host.tick();
        // Four chunks are cleaned on the first tick and the fifth on the next.
        assertEquals(4, strays.stream().filter(class_1297::method_31481).count(), "a few chunks per tick");
        host.tick();
        assertEquals(5, strays.stream().filter(class_1297::method_31481).count());
        // a queue left when the server stops is forgotten
        level.method_8497(cx, cz + 1);
        // The chunk queued just before this stop is not cleaned in the new host: a zombie added
        // there survives two ticks.
        host.stop();
        host = Host.start();
        level = host.overworld();
        place(FAR);
        class_1642 later = added(cx * 16 + 8.5, (cz + 1) * 16 + 8.5);
        host.tick(2);
        assertFalse(later.method_31481());
    }

    /** The boss state outlives the Arrow's copies and a restart; so does Rome's start, its piece loaded back through its registered type. */
    @Test
    void bossStateOutlivesTheArrowCopies() {
        place(ROME);
        RomeBossState state = RomeBossState.get(level);
        class_1799 arrow = new class_1799(SCRItems.BOSS_ARROW.get());
        class_2487 tag = arrow.method_7948();
        // The tag ties the arrow to an owner, the overworld, ROME's box and the generation
        // arrowGen gives now.
        tag.method_25927("jcraft_scr_owner", UUID.randomUUID());
        tag.method_10582("jcraft_scr_dim", "minecraft:overworld");
        tag.method_10539("jcraft_scr_zone", new int[]{-33, 48, -33, 46, 111, 46});
        tag.method_10569("jcraft_scr_gen", state.arrowGen(ROME));
        host.player().method_31548().method_7394(arrow);
        // The checks watch the stack the inventory holds at index 0.
        arrow = host.player().method_31548().field_7547.get(0);
        host.tick(20);
        // After 20 ticks the copy still matches, and nextArrowGen returns 1.
        assertEquals(1, arrow.method_7947(), "a current copy stays");
        assertEquals(1, state.nextArrowGen(ROME));
        // Two ticks after the generation moved on, the older copy is emptied.
        host.tick(2);
        assertTrue(arrow.method_7960(), "the boss took its Arrow back: the old copy goes");
        // The dead mark, the zone and generation 1 are read back from the same world, started
        // again with Host.start(world).
        state.markDead(ROME);
        var world = host.world();
        host.stop();
        host = Host.start(world);
        level = host.overworld();
        // The dead mark and the generation count are read from the RomeBossState of the new level.
        assertTrue(RomeBossState.get(level).isDead(ROME));
        assertEquals(ROME, RomeZones.zoneAt(level, new class_2338(0, 64, 0)), "Rome is known again after the restart");
        assertEquals(1, RomeBossState.get(level).arrowGen(ROME));
    }
}
