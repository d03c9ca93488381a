/*
 * Plays the Requiem boss fight in Rome through BossKit and checks its health, light, Requiem
 * swaps, Stand Rebellion, Diavolo's arrival and its death. Each test builds a fresh kit with the
 * config options it needs, moves players and the boss, and advances the server with host.tick and
 * simulated attacks or uses. It then checks server state, client copies, music and the boss bar.
 * Timings are written in ticks, with the tests' own arithmetic assuming 20 per second (3 * 20 for
 * 3 s). The @AfterEach hook stops only the host held in k, so a test that builds a second kit
 * stops the first one itself, as fightRules does.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.common.entity.stand.KingCrimsonEntity;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.ability.RequiemBodies;
import net.valmeno.scr.boss.DiavoloEntity;
import net.valmeno.scr.client.SCRClientHooks;
import net.valmeno.scr.client.boss.RequiemBossBar;
import net.valmeno.scr.item.BossArrowItem;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.world.RomeBossState;
import net.minecraft.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The boss fight in Rome: health, light, Requiem, Stand Rebellion, Diavolo, death. */
class BossTest {
    /**
     * The running test's kit; every test assigns it first, because stop() reads it after each
     * test.
     */
    BossKit k;

    @AfterEach
    void stop() {
        k.host.stop();
    }

    /**
     * True when the client's method_1483() lists an active entry whose id is SCRMod.id("music." +
     * name), so track("fight") checks for the id built from "music.fight".
     */
    private boolean track(String name) {
        return k.host.client.method_1483().active().stream().anyMatch(s -> s.method_4775().equals(SCRMod.id("music." + name)));
    }

    @Test
    void healthAndDamageFollowTheOptionsAndTheLightGuardsIt() {
        // HARD is the only option set here; everything else is reset to its default by BossKit.
        k = new BossKit(SCRConfig.BOSS_DIFFICULTY, SCRConfig.Difficulty.HARD);
        // Worked number: (500 + 150) * 1.5 = 975, which the test expects for both the maximum and
        // the current health.
        float full = (500 + 150) * 1.5F;
        assertEquals(full, k.boss.method_6063(), 0.01);
        assertEquals(full, k.boss.method_6032(), 0.01);
        // The player's own light orb is still intact here, so this hit must leave health at 975.
        k.host.attack(k.boss);
        assertEquals(full, k.boss.method_6032(), 0.01, "its light guards it");
        k.breakLight();
        k.westOfBoss(90);
        k.host.attack(k.boss);
        // With the light broken, one hit from 2 blocks west costs exactly 1 point: 975 becomes
        // 974.
        assertEquals(full - 1, k.boss.method_6032(), 0.01);
        k.host.tick(7 * 20);  // HARD: 10 s x 0.7
        // 140 ticks later the same hit from the same place must leave health at 974.
        k.westOfBoss(90);
        k.host.attack(k.boss);
        assertEquals(full - 1, k.boss.method_6032(), 0.01, "the window is over");
        // x 238.5 is 2 blocks west of the boss at 240.5. struck switches the player to survival
        // and waits up to 40 ticks for its health to change.
        k.player.method_5808(238.5, 64, 0.5, 0, 0);
        // Worked number: 8 * 1.35 * 1.15 = 12.42 health lost from the boss's next strike.
        assertEquals(8 * 1.35F * 1.15F, k.struck(k.player), 0.01);
    }

    @Test
    void requiemSwapsPlayersAndMobsForAWhile() {
        k = new BossKit();
        // Three of an item in slot 0 make the inventory swap visible in Bob's inventory.
        k.player.method_31548().method_5447(0, new class_1799(class_1802.field_8229, 3));
        // Both mobs come from BossKit.mob, so they have no Stand and carry Rome's mob tag; they
        // stand at x 230.5 and 232.5, on the z 20.5 street.
        class_1642 zombie = k.mob(class_1299.field_6051, 230.5);
        class_1481 turtle = k.mob(class_1299.field_6113, 232.5);
        k.host.tick(2);
        // With field_6012 set to 1200, the swap is expected to be in place two ticks later.
        k.boss.field_6012 = 1200;
        k.host.tick(2);
        assertTrue(RequiemBodies.isSwapped(k.player));
        assertTrue(k.bob.method_31548().method_5438(0).method_31574(class_1802.field_8229), "inventories swap");
        assertEquals(k.bob.method_5667(), SCRClientHooks.bodyOf(k.player.method_5667()));
        // Each mob's client copy takes the look of the other mob's type, and the zombie also takes
        // the turtle's size on the server.
        assertEquals(class_1299.field_6113, SCRClientHooks.lookOf(k.host.clientCopy(zombie)));
        assertEquals(class_1299.field_6113.method_18386().field_18067, zombie.method_17681(), 0.001, "the zombie takes the turtle's size");
        assertEquals(class_1299.field_6051, SCRClientHooks.lookOf(k.host.clientCopy(turtle)));
        // 600 ticks (30 s) later every swap must be undone: slot 0 is back with the player, and
        // the body, look and size entries are cleared.
        k.host.tick(600);
        assertFalse(RequiemBodies.isSwapped(k.player));
        assertTrue(k.player.method_31548().method_5438(0).method_31574(class_1802.field_8229));
        assertNull(SCRClientHooks.bodyOf(k.player.method_5667()));
        assertNull(SCRClientHooks.lookOf(k.host.clientCopy(zombie)));
        assertEquals(class_1299.field_6051.method_18386().field_18067, zombie.method_17681(), 0.001);
    }

    @Test
    void standRebellionStrikesThePlayersStands() {
        // A rebellion every 15 s is 300 ticks.
        k = new BossKit(SCRConfig.BOSS_REBELLION_EVERY, 15);
        RequiemHost.giveStand(k.player, JStandTypeRegistry.STAR_PLATINUM.get());
        // From 299, the first tick must not yet bring the effect and the second must, and only to
        // the player who holds a Stand.
        k.boss.field_6012 = 299;
        k.host.tick(1);
        assertFalse(k.player.method_6059(SCREffects.STAND_REBELLION.get()));
        k.host.tick(1);
        assertTrue(k.player.method_6059(SCREffects.STAND_REBELLION.get()));
        assertFalse(k.bob.method_6059(SCREffects.STAND_REBELLION.get()), "no Stand, no rebellion");
    }

    @Test
    void diavoloArrivesAtAQuarterAndStealsTheArrowSkipping() {
        k = new BossKit();
        // Only a broken light lets the boss lose its Arrow.
        k.breakLight();
        // the players keep away, so King Crimson has nobody to fight before the theft
        k.player.method_5808(275.5, 64, 30.5, 0, 0);
        k.bob.method_5808(275.5, 64, -30.5, 0, 0);
        // Sets health to the quarter mark from the test's name. One tick later Diavolo must be
        // within 10 blocks of the boss's box; get(0) throws if none came.
        k.boss.method_6033(k.boss.method_6063() * 0.25F);
        k.host.tick(1);
        DiavoloEntity d = k.host.overworld().method_8390(DiavoloEntity.class, k.boss.method_5829().method_1014(10), e -> true).get(0);
        // Diavolo's maximum health is 300, and its Stand is King Crimson.
        assertEquals(300, d.method_6063(), 0.01);
        assertInstanceOf(KingCrimsonEntity.class, JUtils.getStand(d));
        // Worked number: 1 + 58 = 59 ticks after the quarter mark the boss still holds the Arrow;
        // 3 ticks more (62) and Diavolo's main hand holds the boss's Arrow.
        k.host.tick(3 * 20 - 2);
        assertTrue(k.boss.hasArrow(), "the players get the delay first");
        k.host.tick(3);
        assertEquals(k.boss.method_5667(), BossArrowItem.owner(d.method_6047()));
        assertFalse(k.boss.hasArrow());
        k.host.tick(1);
        // One tick after the theft the Diavolo track plays and the skip is on, so the hit below
        // leaves Diavolo's health unchanged.
        assertTrue(track("diavolo"));
        assertTrue(DiavoloEntity.skipping(d));
        float h = d.method_6032();
        k.host.attack(d);
        assertEquals(h, d.method_6032(), "King Crimson's skip ignores the hit");
    }

    @Test
    void itsDeathEndsTheFightAndDropsTheTrophy() {
        k = new BossKit();
        // The boss bar and the fight track are both expected right after the kit's two spawn
        // ticks.
        assertTrue(RequiemBossBar.requiemBarVisible());
        assertTrue(track("fight"));
        k.breakLight();
        // A main-hand use on the boss, once its light is broken, hands the player an Arrow tied to
        // this boss's UUID.
        k.host.useEntity(k.player, k.boss, class_1268.field_5808);
        assertTrue(k.holdsArrow(k.player));
        // Sets the base of this attribute to 10000, so the single attack below is expected to kill
        // the boss.
        k.player.method_5996(class_5134.field_23721).method_6192(10000);
        k.host.attack(k.boss);
        // Death marks the Rome box dead in RomeBossState and drops a trophy item within 3 blocks
        // of the boss's box.
        assertTrue(RomeBossState.get(k.host.overworld()).isDead(BossKit.ROME));
        assertFalse(k.host.overworld().method_8390(class_1542.class, k.boss.method_5829().method_1014(3),
                i -> i.method_6983().method_31574(SCRItems.REQUIEM_TROPHY.get())).isEmpty());
        // After 21 ticks the player's Arrow no longer counts as this boss's, and the bar and fight
        // music are gone.
        k.host.tick(21);
        assertFalse(k.holdsArrow(k.player), "its Arrow goes stale");
        assertFalse(RequiemBossBar.requiemBarVisible());
        assertFalse(track("fight"));
    }

    @Test
    void fightRules() {
        // arrow_steal off: no snatching (right-click, left hand), and a broken light makes it strike twice as often
        k = new BossKit(SCRConfig.ARROW_STEAL, false, SCRConfig.DIAVOLO, false, SCRConfig.REQUIEM_SWAPS_PLAYERS, false);
        k.breakLight();
        // With arrow_steal off, neither the use nor the hit from the west below may take the
        // Arrow.
        k.host.useEntity(k.player, k.boss, class_1268.field_5808);
        k.westOfBoss(180);  // facing north: its left hand is west, where the player stands
        k.host.attack(k.boss);
        assertTrue(k.boss.hasArrow());
        // This waits for one strike first, so ticksToStrike measures a full gap between strikes;
        // 10 ticks is expected with the light broken.
        k.struck(k.player);
        assertEquals(10, ticksToStrike(), "berserk");
        // diavolo off: nobody comes at a quarter; requiem_swaps_players off: no pairs
        k.boss.method_6033(k.boss.method_6063() * 0.2F);
        k.boss.field_6012 = 1200;
        k.host.tick(2);
        assertTrue(k.host.overworld().method_8390(DiavoloEntity.class, k.boss.method_5829().method_1014(10), e -> true).isEmpty());
        assertFalse(RequiemBodies.isSwapped(k.player));
        // k is about to be replaced, and the @AfterEach hook only stops the last kit's host.
        k.host.stop();

        // the light comes back after the window and light_regen; only a hit on its left hand snatches; a totem saves from a fatal hit
        k = new BossKit(SCRConfig.BOSS_LIGHT_BROKEN, 3, SCRConfig.BOSS_LIGHT_REGEN, 3);
        k.breakLight();
        // Worked number: 3 * 20 + 3 * 20 + 11 = 131 ticks, covering the 3 s broken window, the 3 s
        // regen and a margin of 11.
        k.host.tick(3 * 20 + 3 * 20 + 11);
        // the light is back with an orb per rival; one who changes dimension is forgotten at once
        assertFalse(k.orbs(k.bob).isEmpty());
        // Moving the boss 16 blocks east must still find Bob's orbs inside the 8-block search
        // around it.
        k.boss.method_5808(256.5, 64, 0.5, 0, 0);
        k.host.tick(1);
        assertFalse(k.orbs(k.bob).isEmpty(), "its orbs float beside it wherever it goes");
        k.boss.method_5808(240.5, 64, 0.5, 0, 0);
        // Bob leaves for another dimension, and his orbs must be gone without a tick passing.
        k.host.changeDimension(k.bob, class_1937.field_25180, 0.5, 64, 0.5);
        assertTrue(k.orbs(k.bob).isEmpty());
        k.breakLight();
        k.westOfBoss(0);    // facing south: its left is east, the player is west
        // Facing south puts the boss's left hand east, so this hit from the west must not snatch.
        k.host.attack(k.boss);
        assertTrue(k.boss.hasArrow());
        // The test waits 11 ticks before the second attempt.
        k.host.tick(11);
        k.westOfBoss(180);
        k.host.attack(k.boss);
        assertFalse(k.boss.hasArrow());
        assertTrue(k.holdsArrow(k.player));
        // Health 1 makes the next strike fatal, so survival depends on the off-hand item.
        k.player.method_6033(1);
        k.player.method_6122(class_1268.field_5810, new class_1799(class_1802.field_8288));
        k.struck(k.player);
        assertTrue(k.player.method_5805());
        assertTrue(k.player.method_6079().method_7960(), "the totem is used up");
    }

    /**
     * Counts ticks until the player's health changes, capped at 40; a result of 40 means no strike
     * came (or it came on the 40th tick).
     */
    private int ticksToStrike() {
        float before = k.player.method_6032();
        int n = 0;
        while (k.player.method_6032() == before && n < 40) { k.host.tick(1); n++; }
        return n;
    }
}
