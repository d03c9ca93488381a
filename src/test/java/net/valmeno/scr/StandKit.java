package net.valmeno.scr;

import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.component.living.CommonStandComponent;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.minecraft.class_1309;
import standin.host.Host;

/** Shared steps of the stand tests: JCraft's stand data is kept per UUID for the whole JVM, so each test starts from a known one. */
final class StandKit {
    private StandKit() {}

    static CommonStandComponent comp(class_1309 e) {
        return JComponentPlatformUtils.getStandComponent(e);
    }

    /** The entity gets this stand type (none summoned) and no cooldowns. */
    static void reset(class_1309 e, StandType type) {
        comp(e).setStand(null);
        comp(e).setTypeAndSkin(type, 0, false);
        for (CooldownType t : CooldownType.values()) JComponentPlatformUtils.getCooldowns(e).setCooldown(t, 0);
    }

    /** The local player presses (and lets go of) a move key; the server runs it on its next tick. */
    static void press(Host host, MoveInputType input) {
        PlayerInputPacket.send(input, true);
        host.tick();
    }

    static void release(Host host, MoveInputType input) {
        PlayerInputPacket.send(input, false);
        host.tick();
    }
}
