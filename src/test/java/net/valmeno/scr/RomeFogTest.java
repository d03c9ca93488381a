/*
 * Checks the client while it is in Rome. After the player walks into a placed Rome, the fog end
 * must equal FOG_DISTANCE and the fog start 0. The fog colour must change, and fog particles must
 * be recorded in Trace and drift. The Rome track must play with no vanilla track current. Walking
 * back out restores the fog end and colour read earlier from a host without Rome. The
 * FOG_PARTICLES and MUSIC options turn the particles and the track off while the fog stays;
 * tear-down saves both options back on.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.systems.RenderSystem;
import net.valmeno.scr.client.RequiemFogParticle;
import net.valmeno.scr.registry.SCRParticles;
import net.minecraft.*;
import standin.host.Host;
import standin.host.Trace;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The client in Rome: fog planes and colour, fog particles and the Rome track, from the rome_zone packet. */
class RomeFogTest {
    static final class_2960 ROME_TRACK = SCRMod.id("music.rome");
    Host host;

    @AfterEach
    void stop() {
        SCRConfig.FOG_PARTICLES.set(true);
        SCRConfig.MUSIC.set(true);
        SCRConfig.CLIENT_SPEC.save();
        host.stop();
    }

    /** A Rome east of the spawn; the player walks in and ticks there. */
    private void enterRome() {
        host = Host.start();
        BossKit.placeRome(host);
        host.tick(5);
        // Trace is cleared after the placement, so fogParticles sees only particles spawned once
        // the player is in Rome.
        Trace.clear();
        // x 240.5 is where the test expects the Rome that BossKit places east of the spawn.
        host.player().method_5808(240.5, 64, 0.5, 0, 0);
        host.tick(120);
    }

    private boolean romeTrack() {
        return host.client.method_1483().active().stream().anyMatch(s -> s.method_4775().equals(ROME_TRACK));
    }

    private boolean fogParticles() {
        return Trace.particles.stream().anyMatch(p -> p.options() == SCRParticles.REQUIEM_FOG.get());
    }

    @Test
    void romeFogClosesAndOpens() {
        host = Host.start();
        host.tick(2);
        float far = RenderSystem.getShaderFogEnd();
        float[] sky = RenderSystem.getShaderFogColor();
        // The baseline fog comes from a host without Rome, which is stopped before enterRome
        // starts a new one.
        host.stop();
        enterRome();
        assertEquals(SCRConfig.get(SCRConfig.FOG_DISTANCE), RenderSystem.getShaderFogEnd(), 0.01);
        assertEquals(0, RenderSystem.getShaderFogStart(), 0.01);
        assertNotEquals(sky[0], RenderSystem.getShaderFogColor()[0]);
        assertTrue(fogParticles());
        assertTrue(host.client.field_1713.particles().stream().anyMatch(p -> p instanceof RequiemFogParticle && p.field_3866 > 0
                && (p.field_3874 != p.field_3858 || p.field_3854 != p.field_3838)), "fog particles drift");
        assertTrue(romeTrack());
        assertNull(host.client.method_1538().current(), "the vanilla track is kept out");
        // Back at the spawn, 120 ticks are enough for the fog end, the colour and the music to
        // return to the baseline.
        host.player().method_5808(0.5, 64, 0.5, 0, 0);
        host.tick(120);
        assertEquals(far, RenderSystem.getShaderFogEnd(), 0.01);
        assertArrayEquals(sky, RenderSystem.getShaderFogColor());
        assertFalse(romeTrack());
    }

    @Test
    void particlesAndMusicFollowTheirOptions() {
        SCRConfig.FOG_PARTICLES.set(false);
        SCRConfig.MUSIC.set(false);
        SCRConfig.CLIENT_SPEC.save();
        enterRome();
        assertEquals(SCRConfig.get(SCRConfig.FOG_DISTANCE), RenderSystem.getShaderFogEnd(), 0.01);
        assertFalse(fogParticles());
        assertFalse(romeTrack());
    }
}
