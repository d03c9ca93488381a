// Stand-in for JCraft's PlayerInputPacket: a move input (pressed or released) from a player's client (C2S jcraft:player_input).
package net.arna.jcraft.common.network.c2s;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.attack.enums.MoveClass;
import net.arna.jcraft.api.attack.enums.MoveInputType;
import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.common.util.JUtils;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

public final class PlayerInputPacket {
    public static final class_2960 ID = JCraft.id("player_input");

    // Client side: sends an input as a key press or release.
    public static void send(MoveInputType type, boolean pressed) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10804(type.ordinal());
        buf.writeBoolean(pressed);
        NetworkManager.sendToServer(ID, buf);
    }

    public static void handle(class_2540 buf, NetworkManager.PacketContext context) {
        int ordinal = buf.method_10816();
        boolean pressed = buf.readBoolean();
        if (ordinal < 0 || ordinal >= MoveInputType.values().length || !(context.getPlayer() instanceof class_3222 player)) return;
        MoveInputType type = MoveInputType.values()[ordinal];
        context.queue(() -> {
            if (pressed) {
                initStandOrSpecMove(player, type);
            } else if (type.getMoveClass() != null && JUtils.getStand(player) != null) {
                JUtils.getStand(player).releaseCharge(type.getMoveClass());
            }
        });
    }

    // Summon toggles the stand; any other input goes to the summoned stand's move for that class.
    private static boolean initStandOrSpecMove(class_3222 player, MoveInputType type) {
        StandEntity<?, ?> stand = JUtils.getStand(player);
        if (type == MoveInputType.STAND_SUMMON) {
            if (stand == null) return JCraft.summon(player.method_37908(), player) != null;
            stand.desummon();
            return stand.method_31481();
        }
        MoveClass moveClass = type.getMoveClass();
        return stand != null && moveClass != null && stand.initMove(moveClass);
    }
}
