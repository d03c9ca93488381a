/*
 * Drives the Requiem body swap end to end: two players stand in Rome near a boss, one carries Coco
 * Jumbo, and the boss's clock is pushed to its Requiem. The tests check that the carrier takes the
 * 0.16 and 0.45 sizes and the turtle's look, and that a PolnareffBodyEntity takes their Stand and
 * goes after the boss. They also check that the timeout, death, logout and a server restart each
 * give the body back. start() sets three SCRConfig values so that the swap always fires, and
 * stop() sets the four touched values to true, 14, 0.35 and true, because these static settings
 * would otherwise carry into later tests.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.ability.TurtleSwap;
import net.valmeno.scr.boss.CocoJumboEntity;
import net.valmeno.scr.boss.PolnareffBodyEntity;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.client.SCRClientHooks;
import net.valmeno.scr.client.boss.RequiemBossBar;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.*;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** At the boss's Requiem Polnareff takes the body of whoever carries Coco Jumbo, and gives it back. */
class TurtleSwapTest {
    private Host host;
    private class_3222 player, rival;
    private RequiemBossEntity boss;

    @BeforeEach
    void start() {
        // Set before the host starts: REQUIEM_SWAPS_PLAYERS off and a ROME_MOB_CAP of 0 keep those
        // features out of the scene, and a TURTLE_SWAP_CHANCE of 1.0 makes every Requiem with a
        // carrier in Rome swap.
        SCRConfig.REQUIEM_SWAPS_PLAYERS.set(false);
        SCRConfig.ROME_MOB_CAP.set(0);
        SCRConfig.TURTLE_SWAP_CHANCE.set(1.0);
        host = Host.start();
        BossKit.placeRome(host);
        player = host.player();
        // The players stand two blocks apart at z -28.5, roughly 90 blocks from the boss at
        // (275.5, 35.5), since dx is 63 and dz 64.
        player.method_5808(212.5, 64, -28.5, 0, 0);
        rival = host.addPlayer("Rival");
        rival.method_5808(214.5, 64, -28.5, 0, 0);
        // The Star Platinum summoned here is the Stand the body takes at the swap, and the stack
        // of three set next is counted again once the body gives the player back.
        StandKit.reset(player, JStandTypeRegistry.STAR_PLATINUM.get());
        StandKit.press(host, MoveInputType.STAND_SUMMON);
        player.method_31548().method_5447(player.method_31548().field_7545, new class_1799(class_1802.field_8229, 3));
        carry(player);
        boss = SCREntityTypes.REQUIEM_BOSS.get().method_5883(host.overworld());
        boss.method_5808(275.5, 64, 35.5, 0, 0);
        host.overworld().method_8649(boss);
        StandKit.reset(boss, JStandTypeRegistry.NONE.get());
        host.tick(2);
    }

    @AfterEach
    void stop() {
        SCRConfig.REQUIEM_SWAPS_PLAYERS.set(true);
        SCRConfig.ROME_MOB_CAP.set(14);
        SCRConfig.TURTLE_SWAP_CHANCE.set(0.35);
        SCRConfig.TURTLE_SWAPS.set(true);
        host.stop();
    }

    /**
     * Spawns a fresh Coco Jumbo at p's x and z and has p use it; if the pickup is not accepted the
     * test fails here, so later steps can count on p being the carrier.
     */
    private void carry(class_3222 p) {
        CocoJumboEntity turtle = SCREntityTypes.COCO_JUMBO.get().method_5883(host.overworld());
        turtle.method_5808(p.method_23317(), 64, p.method_23321(), 0, 0);
        host.overworld().method_8649(turtle);
        assertTrue(host.useEntity(p, turtle, class_1268.field_5808).method_23665());
    }

    /** The boss's clock reaches its Requiem (every 60 s), then one more tick for the client. */
    private void requiem() {
        // Writing 1200 (60 s at 20 ticks a second) instead of ticking there keeps tests short, and
        // since every call writes the same value, requiem() can run several times in one test.
        boss.field_6012 = 1200;
        host.tick(2);
    }

    private List<PolnareffBodyEntity> bodies() {
        // The box grows by 200 around the boss, wide enough for the players' spot about 90 blocks
        // away; an empty list means no swap is under way.
        return host.overworld().method_18467(PolnareffBodyEntity.class, boss.method_5829().method_1014(200));
    }

    private static boolean restored(class_3222 p) {
        // All three must hold: the 0.45 the swap sets is gone, STANDLESS is off, and Polnareff's
        // restored line arrived; the message tells a real restore apart from a player who was
        // never swapped.
        return p.method_17681() != 0.45F && !p.method_6059(JStatusRegistry.STANDLESS.get())
                && TurtleTest.said(p, "message.jcraft_scr.coco.restored");
    }

    @Test
    void theCarrierBecomesTheTurtleWhilePolnareffHuntsTheBossInTheirBodyFor35Seconds() {
        requiem();
        assertEquals(0.16F, player.method_17682(), 1e-5);
        assertEquals(0.45F, player.method_17681(), 1e-5);
        assertSame(SCREntityTypes.COCO_JUMBO.get(), SCRClientHooks.lookOf(host.localPlayer()));
        assertTrue(TurtleTest.said(player, "message.jcraft_scr.coco.swapped"));
        PolnareffBodyEntity body = bodies().get(0);
        // The owner is read from the client's copy of the body, so this also proves the owner's
        // UUID reaches the client.
        assertEquals(Optional.of(player.method_5667()), ((PolnareffBodyEntity) host.clientCopy(body)).owner());
        assertSame(boss, body.method_5968());
        assertSame(JStandTypeRegistry.STAR_PLATINUM.get(), StandKit.comp(body).getType());
        assertNotNull(JUtils.getStand(body));
        assertNull(JUtils.getStand(player), "their Stand went with the body");
        class_1799 shown = body.method_6047();
        assertTrue(shown.method_31574(class_1802.field_8229) && TurtleSwap.isDisplay(shown));
        assertFalse(TurtleSwap.isDisplay(player.method_6047()));
        assertFalse(host.overworld().method_8649(new class_1542(host.overworld(), 210, 64, -30, shown.method_7972())), "never joins the world");
        double far = body.method_5739(boss);
        host.tick(20);
        assertTrue(body.method_5739(boss) < far - 6, "it goes after the boss");
        boss.method_31472();
        // 35 s are 700 ticks; counting the tick after the swap, 1 + 20 + 670 = 691 ticks have
        // passed here, so the body is still there, and the 20 below bring it to 711, past the end.
        host.tick(670);
        assertEquals(1, bodies().size());
        host.tick(20);
        assertTrue(bodies().isEmpty());
        assertTrue(restored(player) && player.method_17682() == 1.8F);
        assertNull(SCRClientHooks.lookOf(host.localPlayer()));
        assertEquals(3, player.method_6047().method_7947());
    }

    @Test
    void deathLogoutAndARestartEachGiveTheBodyBack() {
        requiem();
        class_2487 lastSave = player.method_5647(new class_2487());
        player.method_5768();
        host.tick();
        assertTrue(bodies().isEmpty() && restored(player), "death");
        // host.respawn gives a new player entity, so the field is reassigned and moved back into
        // Rome before the next swap.
        player = host.respawn(player);
        player.method_5808(212.5, 64, -28.5, 0, 0);
        carry(rival);
        requiem();
        assertTrue(RequiemBossBar.requiemBarVisible(), "the boss forgot the dead player: its bar comes back to the respawned one");
        assertEquals(0.16F, rival.method_17682(), 1e-5);
        host.leave(rival);
        assertTrue(bodies().isEmpty() && restored(rival), "logout");
        // the server went down mid-swap: the player comes back with the last save
        host.stop();
        host = Host.start();
        host.player().method_5651(lastSave);
        // lastSave still holds STANDLESS from the swap, so the new host's player is standless
        // until the relog clears it.
        assertTrue(host.player().method_6059(JStatusRegistry.STANDLESS.get()));
        player = host.relog(host.player());
        assertTrue(restored(player), "undone on login");
    }

    @Test
    void noSwapWithOnePlayerInRomeWithTheOptionOffOnABadRollOrWithoutACarrier() {
        rival.method_5808(0.5, 64, 0.5, 0, 0);
        requiem();
        assertTrue(bodies().isEmpty(), "one player in Rome");
        rival.method_5808(214.5, 64, -28.5, 0, 0);
        SCRConfig.TURTLE_SWAPS.set(false);
        requiem();
        assertTrue(bodies().isEmpty(), "swaps_bodies off");
        SCRConfig.TURTLE_SWAPS.set(true);
        SCRConfig.TURTLE_SWAP_CHANCE.set(0.0);
        requiem();
        assertTrue(bodies().isEmpty(), "swap_chance 0");
        SCRConfig.TURTLE_SWAP_CHANCE.set(1.0);
        // Sneaking with an emptied slot and using a block is the put-down TurtleTest checks, so
        // after it nobody carries the turtle.
        player.method_5660(true);
        player.method_31548().method_5447(player.method_31548().field_7545, class_1799.field_8037);
        host.useBlock(player, new class_2338(212, 63, -31), class_1268.field_5808);
        requiem();
        assertTrue(bodies().isEmpty(), "nobody carries the turtle");
        player.method_5660(false);
        // Ends with one body: the rival carries, both are in Rome, the option is on and the chance
        // is 1.0, which shows the empty results above came from each case and not from the setup.
        carry(rival);
        requiem();
        assertEquals(1, bodies().size());
    }
}
