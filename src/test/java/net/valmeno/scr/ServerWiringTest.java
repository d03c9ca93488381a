/*
 * Drives a running Host through server events and checks that the mod reacts to each one. A
 * sleeping attacker's hit does nothing, and a reflecting Silver Chariot Requiem sends melee hits
 * and a tossed item back. A stand mob killed by a player drops the Passione computer, and a King
 * Crimson mob's field_5960 is cleared again. A totem saves from a death caused by Diavolo, and
 * BOSS_ARROW items are handled on toss, death, logout, display, menus and the ground. Each test
 * gets its own Host, level and player a from the field initialisers, and stop ends that Host
 * afterwards.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.entity.projectile.ItemTossProjectile;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.item.BossArrowItem;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCREntityTypes;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.registry.SCRStandTypes;
import net.valmeno.scr.stand.SilverChariotRequiemEntity;
import net.minecraft.class_1263;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1481;
import net.minecraft.class_1542;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The host's hits, deaths, drops, tosses, menus and ticks reach SCRHooks and BossArrowEvents. */
class ServerWiringTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts its own Host here;
     * level and a are initialised after it because both read from host.
     */
    private final Host host = Host.start();
    private final class_3218 level = host.overworld();
    private final class_3222 a = host.player();

    @AfterEach
    void stop() {
        // Runs after every test, including failing ones, so the Host started by the field
        // initialiser is always stopped.
        host.stop();
    }

    /**
     * Spawns a mob of the given type at (x, 64, 0.5), adds it to the level and then sets its stand
     * type with skin 0 without summoning a stand, so the mob counts as a stand holder for the drop
     * and King Crimson tests.
     */
    private <T extends class_1309> T mob(class_1299<T> type, double x, StandType stand) {
        T e = type.method_5883(level);
        e.method_5808(x, 64, 0.5, 0, 0);
        level.method_8649(e);
        JComponentPlatformUtils.getStandComponent(e).setTypeAndSkin(stand, 0, false);
        return e;
    }

    /**
     * Adds a named player through the Host and moves it to (x, 64, z) with yaw and pitch 0.
     */
    private class_3222 player(String name, double x, double z) {
        class_3222 p = host.addPlayer(name);
        p.method_5808(x, 64, z, 0, 0);
        return p;
    }

    /**
     * Lists the item entities carrying the given item inside a's box expanded by 64; the tests
     * count this list to see how many drops appeared.
     */
    private List<class_1542> items(class_1792 item) {
        return level.method_8390(class_1542.class, a.method_5829().method_1014(64), i -> i.method_6983().method_31574(item));
    }

    /**
     * Turns a into a Silver Chariot Requiem user, summons the stand and starts its reflect with
     * 100, so hits and projectiles aimed at a are turned back from here on.
     */
    private SilverChariotRequiemEntity reflecting() {
        JComponentPlatformUtils.getStandComponent(a).setTypeAndSkin(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), 0, false);
        SilverChariotRequiemEntity scr = (SilverChariotRequiemEntity) JCraft.summon(level, a);
        scr.startReflect(100);
        return scr;
    }

    @Test
    void aSleeperDealsNothingAndReflectedHitsAndProjectilesGoBack() {
        // B is placed at (0.5, 6.5) and C at (2.5, 0.5); both attack a directly through
        // method_7324.
        class_3222 b = player("B", 0.5, 6.5), c = player("C", 2.5, 0.5);
        // C gets REQUIEM_SLEEP (arguments 100 and 0) before attacking, so its hit must leave a at
        // 20.0.
        c.method_6092(new class_1293(SCREffects.REQUIEM_SLEEP.get(), 100, 0));
        c.method_7324(a);
        assertEquals(20.0F, a.method_6032());
        host.tick(11);

        // With the reflect running, B's hit costs a nothing and B pays instead, dropping from 20.0
        // to 19.0.
        reflecting();
        b.method_7324(a);
        assertEquals(20.0F, a.method_6032());
        assertEquals(19.0F, b.method_6032());
        host.tick(11);

        // a and b are set five blocks apart on Z; the toss starts one block in front of b at
        // height 65 and moves -1 along Z per tick, so it reaches a well within the 15 ticks.
        a.method_5808(0.5, 64, 0.5, 0, 0);
        b.method_5808(0.5, 64, 6.5, 0, 0);
        ItemTossProjectile toss = new ItemTossProjectile(level, b, new class_1799(class_1802.field_8229), 1.0F);
        toss.method_5808(0.5, 65.0, 5.5, 0, 0);
        toss.method_18800(0, 0, -1);
        level.method_8649(toss);
        host.tick(15);
        // After the reflect, method_24921 reports a, so the projectile's owner has switched; a
        // stays at 20.0 and b falls from 19.0 to 14.0, a cost of 5.0 from the returned toss.
        assertSame(a, toss.method_24921());
        assertEquals(20.0F, a.method_6032());
        assertEquals(14.0F, b.method_6032());
    }

    @Test
    void standMobKilledByAPlayerDropsTheComputerWithLooting() {
        // The weapon carries looting at level 97, written straight into the stack's Enchantments
        // NBT list as id and lvl tags.
        class_1799 weapon = new class_1799(class_1802.field_8229);
        class_2487 looting = new class_2487();
        looting.method_10582("id", "minecraft:looting");
        looting.method_10575("lvl", (short) 97);
        class_2499 list = new class_2499();
        list.add(looting);
        weapon.method_7948().method_10566("Enchantments", list);
        a.method_6122(class_1268.field_5808, weapon);
        // The first Star Platinum mob is set to 1.0 by method_6033, so a's single hit kills it,
        // and exactly one PASSIONE_COMPUTER must then lie nearby.
        class_1481 hit = mob(class_1299.field_6113, 3.5, JStandTypeRegistry.STAR_PLATINUM.get());
        hit.method_6033(1.0F);
        a.method_7324(hit);
        assertEquals(1, items(SCRItems.PASSIONE_COMPUTER.get()).size());

        // The second mob dies from the damage source of method_48831 rather than from a player, so
        // it must add no computer and the count stays at 1.
        class_1481 unhit = mob(class_1299.field_6113, 6.5, JStandTypeRegistry.STAR_PLATINUM.get());
        unhit.method_5643(level.method_48963().method_48831(), 100.0F);
        assertTrue(unhit.method_29504());
        assertEquals(1, items(SCRItems.PASSIONE_COMPUTER.get()).size());
    }

    @Test
    void kingCrimsonMobGetsItsCollisionBack() {
        // The King Crimson mob has its stand summoned and field_5960 forced to true; after one
        // tick the hooks must have set it back to false.
        class_1481 mob = mob(class_1299.field_6113, 3.5, JStandTypeRegistry.KING_CRIMSON.get());
        JCraft.summon(level, mob);
        mob.field_5960 = true;
        host.tick();
        assertFalse(mob.field_5960);
    }

    @Test
    void totemSavesFromADeathByDiavolo() {
        // a holds a field_8288 stack (the totem of the test name) and is set to 0.0 before
        // method_6078 runs with a DIAVOLO source. Afterwards a reads 1.0, field_6272 is false and
        // the hand is empty, so the totem was used up.
        a.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));
        a.method_6033(0.0F);
        a.method_6078(level.method_48963().method_48812(SCREntityTypes.DIAVOLO.get().method_5883(level)));
        assertEquals(1.0F, a.method_6032());
        assertFalse(a.field_6272);
        assertTrue(a.method_6047().method_7960());
    }

    @Test
    void aTossedFlechaIsPinnedAndDeathAndLogoutDropIt() {
        // A tossed BOSS_ARROW reports -32768 from method_6985. A method_8537 blast of power 2 with
        // class_7867.NONE, set off 1.5 blocks beside it, leaves it in place.
        class_1542 tossed = a.method_7328(new class_1799(SCRItems.BOSS_ARROW.get()), true);
        assertEquals(-32768, tossed.method_6985());
        level.method_8537(null, tossed.method_23317() + 1.5, tossed.method_23318(), tossed.method_23321(), 2, false, class_1937.class_7867.NONE);
        assertFalse(tossed.method_31481());

        // a and B each hold one more arrow; a's method_5768 and B leaving through the Host must
        // each drop theirs, giving three arrow entities with the tossed one and none left in a's
        // inventory.
        class_3222 b = player("B", 3.5, 0.5);
        a.method_31548().method_7394(new class_1799(SCRItems.BOSS_ARROW.get()));
        b.method_31548().method_7394(new class_1799(SCRItems.BOSS_ARROW.get()));
        a.method_5768();
        host.leave(b);
        assertEquals(3, items(SCRItems.BOSS_ARROW.get()).size());
        assertEquals(0, a.method_31548().method_18861(SCRItems.BOSS_ARROW.get()));
    }

    @Test
    void displayCopiesStayOutAndStaleFlechasAreUndone() {
        class_1799 arrow = new class_1799(SCRItems.BOSS_ARROW.get());
        // method_8649 refuses an item entity built from BossArrowItem.display(arrow), so display
        // copies never enter the world.
        assertFalse(level.method_8649(new class_1542(level, 0.5, 65, 0.5, BossArrowItem.display(arrow))));

        // A one-slot container backed by the chest array holds a copy of the arrow; the anonymous
        // menu exposes that slot, and opening it for a must leave the slot empty.
        class_1799[] chest = {arrow.method_7972()};
        class_1263 container = new class_1263() {
            @Override public int method_5439() { return 1; }
            @Override public class_1799 method_5438(int slot) { return chest[slot]; }
            @Override public void method_5447(int slot, class_1799 stack) { chest[slot] = stack; }
        };
        class_1703 menu = new class_1703(1) { };
        menu.field_7761.add(new class_1735(container, 0, 0, 0));
        host.openMenu(a, menu);
        assertTrue(chest[0].method_7960());

        // A plain arrow item entity spawned at (3.5, 64, 0.5) is removed after a single tick.
        class_1542 ground = new class_1542(level, 3.5, 64, 0.5, arrow);
        level.method_8649(ground);
        host.tick();
        assertTrue(ground.method_31481());
    }
}
