// Stand-in for JCraft's ConfigUpdatePacket: a client's option edits (C2S jcraft:config_update) and the option values sent to clients (S2C jcraft:config_sync).
package net.arna.jcraft.common.network.c2s;

import dev.architectury.networking.NetworkManager;
import io.netty.buffer.Unpooled;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.serverconfig.ConfigOption;
import net.arna.jcraft.common.config.JServerConfig;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class ConfigUpdatePacket {
    public static final class_2960 ID = JCraft.id("config_update");
    public static final class_2960 SYNC_ID = JCraft.id("config_sync");

    // Client side: asks the server to set these options to these values.
    public static void sendToServer(Map<ConfigOption, Object> edits) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10804(edits.size());
        edits.forEach((option, value) -> {
            buf.method_10814(option.getKey().toString());
            option.writeValue(buf, value);
        });
        NetworkManager.sendToServer(ID, buf);
    }

    // Server side: an operator (or the single-player host) sets the options, they are saved and sent to every player;
    // anyone else gets the current values back.
    public static void handle(class_2540 buf, NetworkManager.PacketContext context) {
        if (!(context.getPlayer() instanceof class_3222 player) || player.method_5682() == null) return;
        MinecraftServer server = player.method_5682();
        if (!player.method_5687(2) && !(server.method_3724() && server.method_19466(player.method_7334()))) {
            sendOptionsToClient(player, ConfigOption.getOptions());
            return;
        }
        Set<ConfigOption> changed = JServerConfig.readOptions(buf);
        JServerConfig.save();
        if (changed.isEmpty()) return;
        for (class_3222 p : server.method_3760().method_14571()) sendOptionsToClient(p, changed);
    }

    public static void sendOptionsToClient(class_3222 player, Collection<ConfigOption> options) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        JServerConfig.writeOptions(buf, options);
        NetworkManager.sendToPlayer(player, SYNC_ID, buf);
    }

    // Client side: applies the values the server sent.
    public static void handleSync(class_2540 buf, NetworkManager.PacketContext context) {
        JServerConfig.readOptions(buf);
    }
}
