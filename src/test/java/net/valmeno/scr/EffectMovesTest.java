/*
 * Each test starts a RequiemHost and presses a move input through RequiemHost.press, with a flag
 * and a tick count. It then checks the effects the move left on players, mobs or Stands, and how
 * those effects change the damage dealt afterwards. The @AfterEach method stops the current host,
 * so a test that fails partway still has its host stopped.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.valmeno.scr.client.ZzzParticle;
import net.valmeno.scr.registry.SCREffects;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_243;
import net.minecraft.class_268;
import net.minecraft.class_3222;
import net.minecraft.class_8109;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Silver Chariot Requiem's moves that work through effects, each started by the player's move input. */
class EffectMovesTest {
    @AfterEach
    void stop() { if (Host.current() != null) Host.current().stop(); }

    /**
     * The tests build hits from this source factory, attributing each hit to a given mob by
     * passing that mob in.
     */
    private static class_8109 sources(Host host) { return host.overworld().method_48963(); }

    @Test
    void lullabyPutsTheMobToSleep() {
        Host host = RequiemHost.start();
        class_1642 zombie = RequiemHost.spawn(host, class_1299.field_6051, 0.5, 3.5);
        // The zombie is first given the player as target and a path toward it. The later checks, a
        // null target and finished navigation, then show that the sleep cleared both.
        zombie.method_5980(host.player());
        zombie.method_5942().method_6335(host.player(), 1.0);
        RequiemHost.press(host, MoveInputType.BARRAGE, true, 14);

        assertTrue(zombie.method_6059(SCREffects.REQUIEM_SLEEP.get()));
        assertTrue(zombie.method_6059(class_1294.field_5919) && zombie.method_6059(class_1294.field_5909));
        assertNull(zombie.method_5968());
        assertTrue(zombie.method_5942().method_6357());
        assertTrue(host.client.field_1713.particles().stream().anyMatch(p -> p instanceof ZzzParticle));
        class_243 at = zombie.method_19538();
        // A velocity is pushed in after the sleep starts. Three ticks later x and z must match the
        // stored position within 1e-6, and y may stay the same or drop, so a sleeping mob cannot
        // be pushed sideways or lifted.
        zombie.method_18800(0.5, 0.4, 0.5);
        host.tick(3);
        assertEquals(at.field_1352, zombie.method_23317(), 1e-6);
        assertEquals(at.field_1350, zombie.method_23321(), 1e-6);
        assertTrue(zombie.method_23318() <= at.field_1351 + 1e-6);
        // Asleep, it deals no damage.
        host.player().method_5643(sources(host).method_48812(zombie), 6);
        // The 6-point hit must leave the player at the full 20.
        assertEquals(20, host.player().method_6032());
    }

    @Test
    void requiemBoostMakesTheStandHitHarder() {
        Host host = RequiemHost.start();
        class_3222 ally = host.addPlayer("Ally"), victim = host.addPlayer("Victim");
        RequiemHost.giveStand(ally, JStandTypeRegistry.STAR_PLATINUM.get());
        // SPECIAL2 with the flag true gives the boost. The rebellion tests press the same input
        // with false.
        RequiemHost.press(host, MoveInputType.SPECIAL2, true, 12);

        assertTrue(host.player().method_6059(SCREffects.STAND_BOOST.get()));
        assertTrue(ally.method_6059(SCREffects.STAND_BOOST.get()));
        assertFalse(victim.method_6059(SCREffects.STAND_BOOST.get()));
        victim.method_5643(JCraft.standDamageSource(JUtils.getStand(host.player())), 5);
        // A boosted Stand's 5-point hit deals 5 × 1.3 = 6.5, leaving the victim at 13.5 of 20.
        assertEquals(20 - 5 * 1.3F, victim.method_6032(), 1e-4);
    }

    @Test
    void boostSkipsPlayersOfAnotherTeam() {
        Host host = RequiemHost.start();
        class_3222 mate = host.addPlayer("Mate"), rival = host.addPlayer("Rival");
        RequiemHost.giveStand(mate, JStandTypeRegistry.STAR_PLATINUM.get());
        RequiemHost.giveStand(rival, JStandTypeRegistry.STAR_PLATINUM.get());
        var board = host.server.method_3845();
        // The player and the mate join team blue and the rival joins red, so the boost must reach
        // only same-team players.
        class_268 blue = board.method_1171("blue"), red = board.method_1171("red");
        board.method_1172(host.player().method_5820(), blue);
        board.method_1172(mate.method_5820(), blue);
        board.method_1172(rival.method_5820(), red);
        RequiemHost.press(host, MoveInputType.SPECIAL2, true, 12);

        assertTrue(mate.method_6059(SCREffects.STAND_BOOST.get()));
        assertFalse(rival.method_6059(SCREffects.STAND_BOOST.get()));
    }

    @Test
    void standRebellionTurnsTheTargetsStandOnIt() {
        Host host = RequiemHost.start();
        class_3222 rival = host.addPlayer("Rival");
        rival.method_5808(0.5, 64, 4.5, 0, 0);
        StandEntity<?, ?> stand = RequiemHost.giveStand(rival, JStandTypeRegistry.STAR_PLATINUM.get());
        RequiemHost.press(host, MoveInputType.SPECIAL2, false, 13);

        assertTrue(rival.method_6059(SCREffects.STAND_REBELLION.get()));
        // The rebellion puts the Stand on the scoreboard team jcraft_scr_rebellion. After
        // host.stop that team must no longer exist.
        assertEquals("jcraft_scr_rebellion", stand.method_5781().method_1197());
        // Its Stand's hit lands on the player and, once, on itself.
        host.player().method_5643(JCraft.standDamageSource(stand), 4);
        // A single 4-point Stand hit costs both the player and the rival 4, leaving each at 20 - 4
        // = 16.
        assertEquals(16, host.player().method_6032());
        assertEquals(16, rival.method_6032());
        host.stop();
        assertNull(host.server.method_3845().method_1153("jcraft_scr_rebellion"));
    }

    @Test
    void rebellionTurnsOnlyTheStandsHitsAndEndsWithTheEffect() {
        Host host = RequiemHost.start();
        class_3222 rival = host.addPlayer("Rival");
        rival.method_5808(0.5, 64, 4.5, 0, 0);
        StandEntity<?, ?> stand = RequiemHost.giveStand(rival, JStandTypeRegistry.STAR_PLATINUM.get());
        RequiemHost.press(host, MoveInputType.SPECIAL2, false, 13);
        assertTrue(rival.method_6059(SCREffects.STAND_REBELLION.get()));
        // A hit attributed to the rival himself does not come back to him; only his Stand's hits
        // are turned.
        host.player().method_5643(sources(host).method_48812(rival), 4);
        assertEquals(20, rival.method_6032());

        // After 100 ticks the effect must be over and the Stand's team null, so a Stand hit no
        // longer hurts its user.
        host.tick(100);
        assertFalse(rival.method_6059(SCREffects.STAND_REBELLION.get()));
        assertNull(stand.method_5781());
        host.player().method_5643(JCraft.standDamageSource(stand), 5);
        assertEquals(20, rival.method_6032());
    }

    @Test
    void requiemReflectionSendsMeleeHitsBack() {
        Host host = RequiemHost.start();
        class_1642 zombie = RequiemHost.spawn(host, class_1299.field_6051, 0.5, 2.5);
        // SPECIAL3 with the flag false starts the reflection.
        RequiemHost.press(host, MoveInputType.SPECIAL3, false, 4);

        host.player().method_5643(sources(host).method_48812(zombie), 5);
        // The player loses nothing, while the zombie loses health and gets a positive z velocity.
        assertEquals(20, host.player().method_6032());
        float hurt = zombie.method_6032();
        assertTrue(hurt < 20);
        assertTrue(zombie.method_18798().field_1350 > 0, "knocked back away from the player");
        // A hit on the Stand comes back too (after the zombie's hurt time).
        host.tick(11);
        // The Stand is reached through JUtils.getStand. Damage to it must not pass to the player,
        // and it must lower the zombie below the health recorded after the first reflection.
        JUtils.getStand(host.player()).method_5643(sources(host).method_48812(zombie), 5);
        assertEquals(20, host.player().method_6032());
        assertTrue(zombie.method_6032() < hurt);
    }
}
