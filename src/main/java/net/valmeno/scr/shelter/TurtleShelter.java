package net.valmeno.scr.shelter;

import java.util.HashSet;
import java.util.Set;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.boss.PolnareffHints;
import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_1263;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * El refugio dentro de la tortuga: una habitación lejos de todo (la misma en cada nivel, con una nevera) donde el
 * jugador pasa shelter_seconds; luego vuelve a donde estaba y espera shelter_cooldown para volver a entrar.
 * La estancia y la espera van en los datos del jugador, así que sobreviven a una salida del juego.
 */
public final class TurtleShelter {
    private static final String STAY = "jcraft_scr_shelter", WAIT = "jcraft_scr_shelter_wait";
    // the room's corner (x, z); its floor is 8 blocks under the level's top
    private static final int X = 29_999_000, Z = 29_999_000, SIZE = 5, FRIDGE_MAX = 4;
    /** Niveles con la habitación ya construida (sus neveras se reponen). */
    private static final Set<class_3218> ROOMS = new HashSet<>();

    private TurtleShelter() {
    }

    private static class_2338 room(class_1937 level) {
        return new class_2338(X, level.method_31600() - 8, Z);
    }

    private static class_2338 fridge(class_1937 level) {
        return room(level).method_10069(1, 1, 1);
    }

    /** Agachado y clic derecho sobre la tortuga: entra (true si el clic se consume). */
    public static boolean enter(class_3222 player) {
        if (!SCRConfig.get(SCRConfig.TURTLE_SHELTER) || inside(player)) return false;
        class_2487 data = SCRPlatform.data(player);
        if (data.method_10550(WAIT) > 0) {
            PolnareffHints.say(player, false, "message.jcraft_scr.coco.wait");
            return true;
        }
        class_3218 level = player.method_51469();
        build(level);
        class_2487 stay = new class_2487();
        stay.method_10549("X", player.method_23317());
        stay.method_10549("Y", player.method_23318());
        stay.method_10549("Z", player.method_23321());
        stay.method_10569("Left", SCRConfig.get(SCRConfig.TURTLE_SHELTER_SECONDS) * 20);
        data.method_10566(STAY, stay);
        class_2338 corner = room(level);
        player.method_5859(corner.method_10263() + SIZE / 2.0, corner.method_10264() + 1, corner.method_10260() + SIZE / 2.0);
        PolnareffHints.say(player, false, "message.jcraft_scr.coco.shelter");
        return true;
    }

    /** ¿Está esta entidad (un jugador) en la habitación? Vale en los dos lados. */
    public static boolean inside(class_1297 entity) {
        if (!(entity instanceof class_1657)) return false;
        class_2338 corner = room(entity.method_37908());
        double x = entity.method_23317() - corner.method_10263(), y = entity.method_23318() - corner.method_10264(), z = entity.method_23321() - corner.method_10260();
        return x >= 0 && x < SIZE && y >= 0 && y < SIZE && z >= 0 && z < SIZE;
    }

    /** Suelo, paredes y techo de piedra y la nevera (llena), si no estaban ya. */
    private static void build(class_3218 level) {
        if (!ROOMS.add(level) || level.method_8321(fridge(level)) != null) return;
        class_2338 corner = room(level);
        for (int x = 0; x < SIZE; x++) for (int y = 0; y < SIZE; y++) for (int z = 0; z < SIZE; z++) {
            if (x % (SIZE - 1) == 0 || y % (SIZE - 1) == 0 || z % (SIZE - 1) == 0) level.method_8501(corner.method_10069(x, y, z), class_2246.field_10340.method_9564());
        }
        level.method_8501(fridge(level), class_2246.field_10034.method_9564());
        ((class_1263) level.method_8321(fridge(level))).method_5447(0, new class_1799(class_1802.field_8229, FRIDGE_MAX));
    }

    /** Cada tick: cuentas atrás de estancias y esperas; la nevera repone un pan cada fridge_refill segundos. */
    public static void onServerTick(MinecraftServer server) {
        if (server.method_3780() % (SCRConfig.get(SCRConfig.TURTLE_FRIDGE_REFILL) * 20) == 0) {
            for (class_3218 level : ROOMS) restock(level);
        }
        for (class_3222 p : server.method_3760().method_14571()) {
            class_2487 data = SCRPlatform.data(p);
            int wait = data.method_10550(WAIT);
            if (wait == 1) data.method_10551(WAIT);
            else if (wait > 1) data.method_10569(WAIT, wait - 1);
            if (!data.method_10545(STAY)) continue;
            class_2487 stay = data.method_10562(STAY);
            int left = stay.method_10550("Left") - 1;
            stay.method_10569("Left", left);
            if (left > 0) continue;
            data.method_10551(STAY);
            if (SCRConfig.get(SCRConfig.TURTLE_SHELTER_COOLDOWN) > 0) data.method_10569(WAIT, SCRConfig.get(SCRConfig.TURTLE_SHELTER_COOLDOWN) * 20);
            p.method_5859(stay.method_10574("X"), stay.method_10574("Y"), stay.method_10574("Z"));
            PolnareffHints.say(p, false, "message.jcraft_scr.coco.shelter_out");
        }
    }

    private static void restock(class_3218 level) {
        if (!(level.method_8321(fridge(level)) instanceof class_1263 fridge) || fridge.method_18861(class_1802.field_8229) >= FRIDGE_MAX) return;
        for (int i = 0; i < fridge.method_5439(); i++) {
            class_1799 stack = fridge.method_5438(i);
            if (stack.method_7960()) fridge.method_5447(i, new class_1799(class_1802.field_8229));
            else if (stack.method_31574(class_1802.field_8229) && stack.method_7947() < stack.method_7914()) stack.method_7933(1);
            else continue;
            return;
        }
    }

    public static void forget() {
        ROOMS.clear();
    }
}
