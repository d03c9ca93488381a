package net.valmeno.scr.ability;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.arna.jcraft.JCraft;
import net.arna.jcraft.api.registry.JStatusRegistry;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.boss.CocoJumboEntity;
import net.valmeno.scr.boss.PolnareffBodyEntity;
import net.valmeno.scr.boss.PolnareffHints;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.net.SCRNet;
import net.valmeno.scr.platform.SCRPlatform;
import net.valmeno.scr.registry.SCREntityTypes;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Polnareff toma el cuerpo de quien lleva la tortuga: el jugador pasa a ser la tortuga (tamaño y aspecto) y su cuerpo
 * (PolnareffBodyEntity, con su aspecto, su Stand y copias de exposición de lo que lleva en las manos) va a por el
 * jefe durante 35 s. Luego todo vuelve; también al morir o salir, o al cerrarse el servidor. La marca en los datos
 * del jugador deshace al entrar lo que quedara de un servidor caído.
 */
public final class TurtleSwap {
    private static final String KEY = "jcraft_scr_turtle_swap", DISPLAY = "jcraft_scr_turtle_display";
    private static final int TICKS = 700;

    private record Swap(class_3222 player, PolnareffBodyEntity body, long endTick) {
    }

    private static final Map<UUID, Swap> ACTIVE = new HashMap<>();

    private TurtleSwap() {
    }

    /** En cada Requiem del jefe: con 2+ jugadores en Roma, a swap_chance, Polnareff (uno solo: un cambio a la vez) toma el cuerpo del primero que lleva la tortuga. */
    public static void onBossRequiem(RequiemBossEntity boss, List<class_3222> playersInRome) {
        if (playersInRome.size() < 2 || !SCRConfig.get(SCRConfig.TURTLE_SWAPS) || !ACTIVE.isEmpty()
                || boss.method_6051().method_43058() >= SCRConfig.get(SCRConfig.TURTLE_SWAP_CHANCE)) return;
        for (class_3222 p : playersInRome) {
            if (CocoJumboEntity.carriedBy(p) != null) {
                start(boss, p);
                return;
            }
        }
    }

    private static void start(RequiemBossEntity boss, class_3222 player) {
        class_3218 level = player.method_51469();
        PolnareffBodyEntity body = SCREntityTypes.POLNAREFF_BODY.get().method_5883(level);
        body.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), 0.0F);
        body.setOwner(player.method_5667());
        for (class_1268 hand : class_1268.values()) body.method_6122(hand, display(player.method_5998(hand)));
        var stand = JComponentPlatformUtils.getStandComponent(player);
        JComponentPlatformUtils.getStandComponent(body).setTypeAndSkin(stand.getType(), stand.getSkin(), false);
        level.method_8649(body);
        JCraft.summon(level, body);
        body.method_5980(boss);
        // the player's own Stand goes with the body
        player.method_6092(new class_1293(JStatusRegistry.STANDLESS.get(), TICKS, 0, false, false, true));
        ACTIVE.put(player.method_5667(), new Swap(player, body, level.method_8503().method_3780() + TICKS));
        SCRPlatform.data(player).method_10556(KEY, true);
        player.method_18382();
        SCRNet.sendDisguise(level, player, SCREntityTypes.COCO_JUMBO.get());
        PolnareffHints.say(player, false, "message.jcraft_scr.coco.swapped");
        SCRMod.ability("Tortuga: Polnareff toma el cuerpo de {}", player.method_5477().getString());
    }

    /** Una copia de la pila que solo se enseña: nunca cae ni entra al mundo. */
    private static class_1799 display(class_1799 stack) {
        if (stack.method_7960()) return stack;
        class_1799 copy = stack.method_7972();
        copy.method_7948().method_10556(DISPLAY, true);
        return copy;
    }

    public static boolean isDisplay(class_1799 stack) {
        return stack.method_7985() && stack.method_7969().method_10577(DISPLAY);
    }

    /** El jugador vuelve a su cuerpo y Polnareff a la tortuga. */
    private static void restore(MinecraftServer server, UUID id) {
        Swap swap = ACTIVE.remove(id);
        if (swap == null) return;
        swap.body().method_31472();
        class_3222 now = server.method_3760().method_14602(id);
        undo(now != null ? now : swap.player());
    }

    private static void undo(class_3222 player) {
        SCRPlatform.data(player).method_10551(KEY);
        player.method_6016(JStatusRegistry.STANDLESS.get());
        player.method_18382();
        SCRNet.sendDisguise(player.method_51469(), player, null);
        PolnareffHints.say(player, false, "message.jcraft_scr.coco.restored");
    }

    public static void playerLeft(class_3222 player, boolean died) {
        restore(player.method_51469().method_8503(), player.method_5667());
    }

    /** Quedó cambiado (el servidor cayó a mitad): se deshace. */
    public static void onLogin(class_3222 player) {
        if (SCRPlatform.data(player).method_10577(KEY) && !ACTIVE.containsKey(player.method_5667())) undo(player);
    }

    public static void restoreAll(MinecraftServer server) {
        for (UUID id : List.copyOf(ACTIVE.keySet())) restore(server, id);
    }

    /** Vencen los 35 s, o el cuerpo ya no está. */
    public static void tick(MinecraftServer server) {
        for (Swap swap : List.copyOf(ACTIVE.values())) {
            if (server.method_3780() >= swap.endTick() || swap.body().method_31481()) restore(server, swap.player().method_5667());
        }
    }

    /** Tamaño de tortuga mientras dura. */
    public static RequiemSouls.@Nullable Body resize(class_1657 player) {
        return ACTIVE.containsKey(player.method_5667()) ? RequiemSouls.Body.of(SCREntityTypes.COCO_JUMBO.get()) : null;
    }

    /** Quien empieza a ver al jugador cambiado lo ve como la tortuga. */
    public static void onStartTracking(class_3222 viewer, class_1297 tracked) {
        if (tracked instanceof class_3222 p && ACTIVE.containsKey(p.method_5667())) {
            SCRNet.sendDisguiseTo(viewer, p, SCREntityTypes.COCO_JUMBO.get());
        }
    }
}
