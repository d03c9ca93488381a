// Stand-in for Architectury's NetworkManager: receivers per side; packets reach the other side's receiver in-process, as a copy of the buffer.
package dev.architectury.networking;

import dev.architectury.utils.Env;
import io.netty.buffer.Unpooled;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import net.minecraft.class_1657;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import standin.host.ClientBound;

public final class NetworkManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("NetworkManager");
    private static final Map<class_2960, NetworkReceiver> S2C = new ConcurrentHashMap<>(), C2S = new ConcurrentHashMap<>();

    /** The ids with a receiver on that side (the host's start log reads it). */
    public static Set<class_2960> receivers(Side side) { return (side == Side.C2S ? C2S : S2C).keySet(); }

    static {
        ClientBound.on(Payload.class, p -> {
            class_310 mc = class_310.method_1551();
            if (p.side() == Side.S2C) receive(S2C, p, mc.field_1724, mc, Env.CLIENT);
        });
    }

    public enum Side { S2C, C2S }

    @FunctionalInterface
    public interface NetworkReceiver {
        void receive(class_2540 buf, PacketContext context);
    }

    public interface PacketContext {
        class_1657 getPlayer();
        void queue(Runnable runnable);
        Env getEnvironment();
    }

    /** The packet of toPackets: the payload's bytes, read by the receiver through a fresh buffer. */
    public record Payload(Side side, class_2960 id, byte[] data) implements class_2596<Object> {}

    public static void registerReceiver(Side side, class_2960 id, NetworkReceiver receiver) { (side == Side.S2C ? S2C : C2S).put(id, receiver); }

    /** Through the player's connection: only the in-process client's player has its packets delivered. */
    public static void sendToPlayer(class_3222 player, class_2960 id, class_2540 buf) {
        if (player.field_13987 != null) player.field_13987.method_14364(toPacket(Side.S2C, id, buf));
    }

    public static void sendToPlayers(Iterable<class_3222> players, class_2960 id, class_2540 buf) {
        class_2596<?> packet = toPacket(Side.S2C, id, buf);
        for (class_3222 p : players) if (p.field_13987 != null) p.field_13987.method_14364(packet);
    }

    /** From the local client to the integrated server: the C2S receiver runs now, with the client's ServerPlayer. */
    public static void sendToServer(class_2960 id, class_2540 buf) {
        class_310 mc = class_310.method_1551();
        MinecraftServer server = mc.method_1576();
        if (server == null || mc.field_1724 == null) throw new IllegalStateException("Cannot send serverbound packets while not in a world");
        receive(C2S, payload(Side.C2S, id, buf), server.method_3760().method_14602(mc.field_1724.method_5667()), server, Env.SERVER);
    }

    public static class_2596<?> toPacket(Side side, class_2960 id, class_2540 buf) { return payload(side, id, buf); }

    private static Payload payload(Side side, class_2960 id, class_2540 buf) {
        byte[] data = new byte[buf.readableBytes()];
        buf.getBytes(buf.readerIndex(), data);
        return new Payload(side, id, data);
    }

    public static List<class_2596<?>> toPackets(Side side, class_2960 id, class_2540 buf) { return List.of(toPacket(side, id, buf)); }

    /** As on the platforms, the buffer is released once the receiver returns. */
    private static void receive(Map<class_2960, NetworkReceiver> receivers, Payload p, class_1657 player, Executor queue, Env env) {
        NetworkReceiver receiver = receivers.get(p.id());
        if (receiver == null) {
            LOGGER.warn("No {} receiver for packet {}", p.side(), p.id());
            return;
        }
        class_2540 buf = new class_2540(Unpooled.wrappedBuffer(p.data().clone()));
        try {
            receiver.receive(buf, new PacketContext() {
                @Override public class_1657 getPlayer() { return player; }
                @Override public void queue(Runnable runnable) { queue.execute(runnable); }
                @Override public Env getEnvironment() { return env; }
            });
        } finally {
            if (buf.refCnt() > 0) buf.release();
        }
    }
}
