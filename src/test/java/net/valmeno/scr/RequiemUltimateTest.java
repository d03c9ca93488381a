/*
 * Runs Silver Chariot Requiem's ultimate through RequiemHost and checks both its server effects
 * and the client's fog. A zombie near the user must get REQUIEM_SLEEP and a second effect, while a
 * wither spawned 20 blocks away must not get the sleep. The client's fog end must shrink, with a
 * RequiemFogParticle present. The zombie must then turn into a husk-type variant, which later
 * gives way to a zombie with the original UUID. Other tests cover fog sent before the first client
 * tick and ultimate_mutates switched off. Tear-down switches mutation back on through the config
 * packet.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.List;
import java.util.Map;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.common.network.c2s.ConfigUpdatePacket;
import net.valmeno.scr.client.RequiemFogParticle;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.registry.SCREffects;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1642;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5132;
import net.minecraft.class_7923;
import standin.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The Requiem ultimate: sleep within 32 blocks but for bosses, darkness, the fog on the client and the mutations. */
class RequiemUltimateTest {
    @AfterEach
    void stop() {
        // Returns quietly when no host is running.
        if (Host.current() == null) return;
        // The option is sent back on and one tick runs before the stop, so this host handles the
        // packet.
        mutates(true);
        Host.current().tick(1);
        Host.current().stop();
    }

    /** The player switches ultimate_mutates in JCraft's config menu. */
    private static void mutates(boolean on) {
        ConfigUpdatePacket.sendToServer(Map.of(ConfigOption.getOption(SCRMod.id("mechanics_ultimate_mutates")), on));
    }

    // The stand-ins have no husk; the zombie's variant is registered here under its vanilla id.
    private static class_1299<class_1642> husk;

    private static List<class_1642> zombies(Host host, class_1299<?> type) {
        // Zombies of exactly this entity type within 40 blocks of the player; the type check tells
        // the variant from a plain zombie, since both are class_1642.
        return host.overworld().method_8390(class_1642.class, host.player().method_5829().method_1014(40), e -> e.method_5864() == type);
    }

    @Test
    void requiemPutsAllButBossesToSleepUnderTheFogAndMutates() {
        Host host = RequiemHost.start();
        // Registered on the first run only and kept in the static field, so later runs in the same
        // JVM reuse the type.
        if (husk == null) {
            husk = class_2378.method_10230(class_7923.field_41177, new class_2960("husk"), class_1299.class_1300
                    .<class_1642>method_5903(class_1642::new, class_1311.field_6302).method_17687(0.6F, 1.95F).method_5905("husk"));
            class_5132.register(husk, class_1642.method_26940().method_26866());
        }
        class_1642 zombie = RequiemHost.spawn(host, class_1299.field_6051, 0.5, 20.5);
        var wither = RequiemHost.spawn(host, class_1299.field_6119, 20.5, 0.5);
        // Fog end before the ultimate, kept for comparison once the fog arrives.
        float farFog = RenderSystem.getShaderFogEnd();
        // Presses ULTIMATE without crouching, then runs 32 ticks.
        RequiemHost.press(host, MoveInputType.ULTIMATE, false, 32);

        assertTrue(zombie.method_6059(SCREffects.REQUIEM_SLEEP.get()));
        assertTrue(zombie.method_6059(class_1294.field_38092));
        assertFalse(wither.method_6059(SCREffects.REQUIEM_SLEEP.get()));
        host.tick(40);
        assertTrue(RenderSystem.getShaderFogEnd() < farFog, "the client's fog closes in");
        assertTrue(host.client.field_1713.particles().stream().anyMatch(p -> p instanceof RequiemFogParticle));

        // On waking it becomes a husk; the husk keeps its way back through a reload.
        host.tick(60);
        // Sixty more ticks are enough for the zombie to be removed.
        assertTrue(zombie.method_31481());
        // The reloaded husk is the object to watch: after 2400 ticks it is gone, and the zombie
        // list again holds only the original UUID.
        class_1297 variant = host.reload(zombies(host, husk).get(0));
        host.tick(2400);
        assertTrue(variant.method_31481());
        assertEquals(List.of(zombie.method_5667()), zombies(host, class_1299.field_6051).stream().map(class_1297::method_5667).toList());
    }

    @Test
    void fogArrivingBeforeTheFirstClientTickStays() {
        Host host = Host.start();
        // The fog is sent straight after start; the fog end must still be FOG_DISTANCE 40 ticks
        // later, so a packet that arrives before the first client tick is not lost.
        SCRNet.sendFog(host.overworld(), host.player().method_19538(), 12, 200);
        host.tick(40);
        assertEquals(SCRConfig.get(SCRConfig.FOG_DISTANCE), RenderSystem.getShaderFogEnd(), 0.01);
    }

    @Test
    void withoutUltimateMutatesTheSleepersStay() {
        Host host = RequiemHost.start();
        // With mutation off, the sleeping zombie is still there after 120 ticks, twice the 60 that
        // were enough to remove it in the first test.
        mutates(false);
        class_1642 zombie = RequiemHost.spawn(host, class_1299.field_6051, 0.5, 10.5);
        RequiemHost.press(host, MoveInputType.ULTIMATE, false, 32);
        assertTrue(zombie.method_6059(SCREffects.REQUIEM_SLEEP.get()));
        host.tick(120);
        assertFalse(zombie.method_31481());
    }
}
