/*
 * Declares the mod's packet channel ids and builds, sends and receives their packets through
 * Architectury's `NetworkManager`. Server-side senders write fixed field orders into fresh buffers
 * and send them to one player, to every player within a distance of a point, or through the
 * subject's level. Client-side senders build the matching C2S payloads. `registerCommon` installs
 * the C2S receivers; each decodes its payload through `decode`, drops anything malformed, and only
 * then queues the game action with `ctx.queue`. Every write order here must stay in step with the
 * reader on the other end of its channel.
 */
package net.valmeno.scr.net;

import dev.architectury.networking.NetworkManager;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.item.ComputerData;
import net.valmeno.scr.item.ComputerUpgrades;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2596;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3341;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

/**
 * Red de la mod: identificadores de canal y envío/recepción de paquetes
 * entre cliente y servidor.
 */
public final class SCRNet {

    /**
     * `DISGUISE`, `FOG` and `ROME_ZONE` are sent server to client. Their layouts come from
     * `disguiseBuf`, `sendFog` and `sendRomeZone`.
     */
    public static final class_2960 DISGUISE = SCRMod.id("disguise");
    public static final class_2960 FOG = SCRMod.id("fog");
    public static final class_2960 ROME_ZONE = SCRMod.id("rome_zone");
    /** Servidor → cliente: datos del ordenador. */
    public static final class_2960 COMPUTER = SCRMod.id("computer");
    /** Cliente → servidor: intento de romper un orbe. */
    public static final class_2960 BREAK_ORB = SCRMod.id("break_orb");

    /** Cliente → servidor: mejorar el ordenador (payload vacío). */
    public static final class_2960 COMPUTER_UPGRADE = SCRMod.id("computer_upgrade");
    /** Cliente → servidor: fijar la ruta activa del jugador. */
    public static final class_2960 COMPUTER_ROUTE = SCRMod.id("computer_route");
    /** Cliente → servidor: registrar una visita. */
    public static final class_2960 COMPUTER_VISIT = SCRMod.id("computer_visit");
    /** Servidor → cliente: cuerpo que muestra cada jugador. */
    public static final class_2960 BODIES = SCRMod.id("bodies");

    /** Radio en bloques de los envíos a jugadores cercanos. */
    private static final double RANGE = 160.0D;

    private SCRNet() {}

    /** Jugadores del nivel dentro del radio dado. */
    private static List<class_3222> near(class_3218 level, class_243 at, double range) {
        // `method_5707` is compared against `range` squared. With range 160, a value of 22500
        // passes because it is at most 25600.
        return level.method_18456().stream()
                .filter(p -> p.method_5707(at) <= range * range)
                .toList();
    }

    /**
     * Layout is a varint entity id, then a string. A null `look` writes an empty string; otherwise
     * the string is the registry id of `look`.
     */
    private static class_2540 disguiseBuf(class_1297 entity, @Nullable class_1299<?> look) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10804(entity.method_5628());
        buf.method_10814(look == null ? "" : class_7923.field_41177.method_10221(look).toString());
        return buf;
    }

    /** Disfraz a todos los jugadores cercanos. */
    public static void sendDisguise(class_3218 level, class_1297 entity, @Nullable class_1299<?> look) {
        // Recipients are the players within `RANGE` (160) of the entity's `method_19538()`
        // position.
        NetworkManager.sendToPlayers(near(level, entity.method_19538(), RANGE), DISGUISE, disguiseBuf(entity, look));
    }

    /** Disfraz a un jugador concreto. */
    public static void sendDisguiseTo(class_3222 player, class_1297 entity, class_1299<?> look) {
        NetworkManager.sendToPlayer(player, DISGUISE, disguiseBuf(entity, look));
    }

    public static void registerCommon() {
        // break_orb → LightOrbEntity.breakByHit sobre la entidad con ese id
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, BREAK_ORB, (buf, ctx) -> {
            Integer id = decode(buf, class_2540::method_10816);
            if (id == null || id < 0) return;
            ctx.queue(() -> {
                // Only a `class_3222` sender is acted on. The id is looked up in that player's own
                // world, and only a `LightOrbEntity` found there is broken.
                if (!(ctx.getPlayer() instanceof class_3222 player)) return;
                if (player.method_51469().method_8469(id) instanceof LightOrbEntity orb) {
                    orb.breakByHit(player);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, COMPUTER_UPGRADE, (buf, ctx) -> {
            // Any payload byte rejects the request. `sendComputerUpgrade` sends an empty buffer,
            // which is the only form accepted.
            if (buf.isReadable()) return;  // payload vacío obligatorio
            ctx.queue(() -> {
                if (ctx.getPlayer() instanceof class_3222 player) {
                    ComputerUpgrades.upgrade(player);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, COMPUTER_ROUTE, (buf, ctx) -> {
            // The entry is decoded before queuing, so a malformed route is dropped without
            // touching player state.
            ComputerData.Entry route =
                    decode(buf, ComputerData.Entry::read);
            if (route == null) return;
            ctx.queue(() -> {
                if (ctx.getPlayer() instanceof class_3222 player) {
                    ComputerUpgrades.setRoute(player, route);
                }
            });
        });

        NetworkManager.registerReceiver(NetworkManager.Side.C2S, COMPUTER_VISIT, (buf, ctx) -> {
            // Decoded with the same `Entry::read` and leftover-byte rule as `COMPUTER_ROUTE`.
            ComputerData.Entry entry =
                    decode(buf, ComputerData.Entry::read);
            if (entry == null) return;
            ctx.queue(() -> {
                if (ctx.getPlayer() instanceof class_3222 player) {
                    ComputerUpgrades.visit(player, entry);
                }
            });
        });
    }

    /** Paquete malformado nunca tumba el servidor — devuelve null y ya. */
    private static <T> @Nullable T decode(class_2540 buf, Function<class_2540, T> reader) {
        // Returns null when `reader` throws a `RuntimeException` or leaves unread bytes. A reader
        // that consumes too little therefore counts as malformed, and a null result from `reader`
        // looks the same as a failure.
        try {
            T value = reader.apply(buf);
            return buf.isReadable() ? null : value;  // bytes sobrantes = malformado/abuso
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    public static void sendComputerRoute(ComputerData.Entry route) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The write order must match the `ComputerData.Entry::read` that the `COMPUTER_ROUTE`
        // receiver uses.
        route.write(buf);
        NetworkManager.sendToServer(COMPUTER_ROUTE, buf);
    }

    public static void sendComputerVisit(ComputerData.Entry entry) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        entry.write(buf);
        NetworkManager.sendToServer(COMPUTER_VISIT, buf);
    }

    public static void sendComputerUpgrade() {
        // Must stay empty, because the receiver rejects any readable byte.
        NetworkManager.sendToServer(COMPUTER_UPGRADE, new class_2540(Unpooled.buffer()));
    }

    /** C2S: pide romper el orbe indicado. */
    public static void sendBreakOrb(class_1297 orb) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // Writes the varint id that the `BREAK_ORB` receiver decodes and checks for being
        // non-negative.
        buf.method_10804(orb.method_5628());
        NetworkManager.sendToServer(BREAK_ORB, buf);
    }

    /** Formato: minX, minZ, maxX, maxZ, suelo y duración en ticks. */
    public static void sendRomeZone(class_3222 player, class_3341 zone, int floorY, int ticks) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The corners and floor are fixed-width ints, but `ticks` goes as a varint. The reader
        // must use the same mixed encodings.
        buf.writeInt(zone.method_35415());
        buf.writeInt(zone.method_35417());
        buf.writeInt(zone.method_35418());
        buf.writeInt(zone.method_35420());
        buf.writeInt(floorY);
        buf.method_10804(ticks);
        NetworkManager.sendToPlayer(player, ROME_ZONE, buf);
    }

    /** {@code <uuid jugador> <bool hayCuerpo> [<uuid cuerpo>]}. */
    private static class_2540 bodiesBuf(UUID player, @Nullable UUID look) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // Player uuid, a boolean flag, then the body uuid only when the flag is true.
        buf.method_10797(player);
        buf.writeBoolean(look != null);
        if (look != null) buf.method_10797(look);
        return buf;
    }

    /** Anuncio del cuerpo a quienes siguen al sujeto y a él mismo, y luego a ambos participantes conectados. */
    public static void sendBodies(class_3222 subject, class_3222 partner, boolean swapped) {
        UUID player = subject.method_5667();
        // A uuid is set for `look` only when `swapped` is true; otherwise the packet carries just
        // the flag false.
        UUID look = swapped ? partner.method_5667() : null;
        class_3218 level = subject.method_51469();
        // incluye al propio jugador entre los destinatarios
        for (class_2596<?> packet : NetworkManager.toPackets(NetworkManager.Side.S2C,
                BODIES, bodiesBuf(player, look))) {
            // The payload is split into packets once, and each is handed to
            // `method_14178().method_18754` with the subject.
            level.method_14178().method_18754(subject, packet);
        }
        for (class_3222 p : List.of(subject, partner)) {
            // Sends directly only to a participant whose UUID still maps to this same instance
            // (`==`) in the server's player list, so a stale or disconnected instance is skipped.
            if (level.method_8503().method_3760().method_14602(p.method_5667()) == p) {
                sendBodiesTo(p, player, look);
            }
        }
    }

    public static void sendBodiesTo(class_3222 to, UUID player, @Nullable UUID look) {
        NetworkManager.sendToPlayer(to, BODIES, bodiesBuf(player, look));
    }

    public static void sendComputer(class_3222 player, ComputerData data, boolean refreshOnly) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // The `refreshOnly` flag comes before `ComputerData`'s own encoding, so the reader must
        // take it first.
        buf.writeBoolean(refreshOnly);
        data.write(buf);
        NetworkManager.sendToPlayer(player, COMPUTER, buf);
    }

    public static void sendFog(class_3218 level, class_243 center, float radius, int ticks) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        // Layout is three doubles for the center, a float radius, then a varint tick count.
        buf.writeDouble(center.field_1352);
        buf.writeDouble(center.field_1351);
        buf.writeDouble(center.field_1350);
        buf.writeFloat(radius);
        buf.method_10804(ticks);
        // Recipients are the players within `radius + RANGE` of the center. A radius of 20 reaches
        // players up to 180 blocks away.
        NetworkManager.sendToPlayers(near(level, center, radius + RANGE), FOG, buf);
    }
}
