package net.valmeno.scr;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.registry.JStandTypeRegistry;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandType;
import net.arna.jcraft.common.network.c2s.PlayerInputPacket;
import net.arna.jcraft.common.util.CooldownType;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.registry.SCRStandTypes;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import standin.host.Host;

/** A host whose player has Silver Chariot Requiem summoned, and the player's move inputs. */
final class RequiemHost {
    private RequiemHost() {}

    static Host start() {
        Host host = Host.start();
        // JCraft's components outlive a host in the JVM: a new world starts without cooldowns.
        for (CooldownType t : CooldownType.values()) JComponentPlatformUtils.getCooldowns(host.player()).setCooldown(t, 0);
        JComponentPlatformUtils.getStandComponent(host.player()).setTypeAndSkin(SCRStandTypes.SILVER_CHARIOT_REQUIEM.get(), 0, false);
        PlayerInputPacket.send(MoveInputType.STAND_SUMMON, true);
        host.tick(2);
        return host;
    }

    /** The player presses the move's key (crouching for the variant), then the game runs for `ticks`. */
    static void press(Host host, MoveInputType input, boolean crouching, int ticks) {
        host.player().method_5660(crouching);
        PlayerInputPacket.send(input, true);
        host.tick(ticks);
    }

    /** An entity of the type at (x, 64, z), with no Stand unless given one. */
    static <T extends class_1297> T spawn(Host host, class_1299<T> type, double x, double z) {
        T e = type.method_5883(host.overworld());
        e.method_5808(x, 64, z, 0, 0);
        host.overworld().method_8649(e);
        if (e instanceof class_1309 living) JComponentPlatformUtils.getStandComponent(living).setTypeAndSkin(JStandTypeRegistry.NONE.get(), 0, false);
        return e;
    }

    static StandEntity<?, ?> giveStand(class_1309 user, StandType type) {
        JComponentPlatformUtils.getStandComponent(user).setTypeAndSkin(type, 0, false);
        return JCraft.summon(user.method_37908(), user);
    }
}
