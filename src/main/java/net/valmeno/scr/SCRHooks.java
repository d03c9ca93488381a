package net.valmeno.scr;

import net.arna.jcraft.api.stand.StandEntity;
import net.arna.jcraft.api.stand.StandTypeUtil;
import net.arna.jcraft.common.entity.stand.KingCrimsonEntity;
import net.arna.jcraft.common.util.JUtils;
import net.arna.jcraft.platform.JComponentPlatformUtils;
import net.valmeno.scr.ability.PlayersOnly;
import net.valmeno.scr.ability.RequiemBodies;
import net.valmeno.scr.ability.RequiemReflection;
import net.valmeno.scr.ability.RequiemSleepEffect;
import net.valmeno.scr.ability.RequiemSouls;
import net.valmeno.scr.ability.RequiemUltimate;
import net.valmeno.scr.ability.SoulSwap;
import net.valmeno.scr.ability.StandRebellionEffect;
import net.valmeno.scr.ability.TurtleSwap;
import net.valmeno.scr.boss.CocoJumboEntity;
import net.valmeno.scr.boss.DiavoloEntity;
import net.valmeno.scr.boss.PolnareffHints;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.item.ComputerScan;
import net.valmeno.scr.item.ComputerUpgrades;
import net.valmeno.scr.mixin.TotemInvoker;
import net.valmeno.scr.registry.SCREffects;
import net.valmeno.scr.registry.SCRItems;
import net.valmeno.scr.shelter.TurtleShelter;
import net.valmeno.scr.world.RomeCleanup;
import net.valmeno.scr.world.RomeLife;
import net.valmeno.scr.world.RomeZones;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4050;
import net.minecraft.class_8103;
import net.minecraft.class_8111;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Puntos de entrada que SCR llama desde sus mixins y sus eventos.
 */
public final class SCRHooks {

    private SCRHooks() {
    }

    /**
     * Sin daño de bloques mientras la entidad está en Skipping, salvo los
     * daños de la etiqueta excluida.
     */
    public static boolean skipBlocksDamage(class_1309 entity, class_1282 source) {
        // Returns true only when field_9236 of the entity's level is false and
        // DiavoloEntity.skipping holds. Sources tagged field_42242 still hurt during Skipping.
        return !entity.method_37908().field_9236
                && DiavoloEntity.skipping(entity)
                && !source.method_48789(class_8103.field_42242);
    }

    /**
     * Sueño de la Requiem y reflejo. {@code true} cancela el daño.
     */
    public static boolean reflects(class_1309 entity, class_1282 source, float amount) {
        // Sources of type field_42330 are never cancelled here, so they reach neither the sleep
        // check nor reflection.
        if (entity.method_37908().field_9236 || source.method_49708(class_8111.field_42330)) {
            return false;
        }

        // This runs before reflection. A sleeping attacker cancels the hit outright, so
        // RequiemReflection.onAttacked never sees it.
        if (RequiemSleepEffect.isAsleep(source.method_5529(), SCREffects.REQUIEM_SLEEP.get())) {
            return true; // el atacante dormido no hace daño
        }

        return RequiemReflection.onAttacked(entity, source, amount);
    }

    /**
     * Un tótem salva de un golpe mortal de la Requiem o del Diavolo.
     */
    public static boolean totemSaves(class_1309 entity, class_1282 source) {
        // el golpe de un stand cuenta como de su usuario
        class_1297 src = source.method_5529();
        // A stand with no user stays the attacker itself, so it can only pass the boss check below
        // if it is itself a boss.
        class_1297 attacker = src instanceof StandEntity<?, ?> stand
                && stand.getUser() != null ? stand.getUser() : src;

        // The totem check runs last. jcraft_scr$checkTotem is only invoked once method_6032 is at
        // or below 0 and the attacker is a Requiem boss or Diavolo.
        if (entity.method_37908().field_9236 || entity.method_6032() > 0.0F || !(attacker instanceof RequiemBossEntity || attacker instanceof DiavoloEntity)
                || !((TotemInvoker) entity).jcraft_scr$checkTotem(source)) {
            return false;
        }

        SCRMod.ability("T\u00f3tem: salva a {} de {}", entity.method_5477().getString(),
                attacker.method_5477().getString());
        return true;
    }

    // ──────────────────────────────────────────────────────────── jugador

    /** Muerte del jugador. */
    public static void playerDied(class_3222 player) {
        // Death and logout differ only in the flag passed to TurtleSwap.playerLeft: true on death,
        // false on logout.
        ComputerUpgrades.endSession(player);
        RequiemBodies.restore(player);
        TurtleSwap.playerLeft(player, true);
    }

    /** Salida del jugador. */
    public static void playerLoggedOut(class_3222 player) {
        ComputerUpgrades.endSession(player);
        RequiemBodies.restore(player);
        TurtleSwap.playerLeft(player, false);
    }

    /** Entrada del jugador. */
    public static void playerLoggedIn(class_3222 player) {
        RequiemBodies.onLogin(player);
        TurtleSwap.onLogin(player);
    }

    /** Cambio de dimensión. */
    public static void playerChangedDimension(class_3222 player) {
        // Unlike death and logout, a dimension change also makes the Requiem boss forget the
        // player.
        ComputerUpgrades.endSession(player);
        RequiemBossEntity.forgetPlayer(player);
        RequiemBodies.restore(player);
        TurtleSwap.playerLeft(player, false);
    }

    // ──────────────────────────────────────────────────────── entidades

    /** Tick de servidor de cada entidad viva. */
    public static void livingTick(class_1309 entity) {
        if (!entity.method_37908().field_9236) {
            restoreCollision(entity);
            SoulSwap.tick(entity);
            PlayersOnly.tick(entity);
            RequiemSouls.tick(entity);
            RequiemUltimate.tickMutated(entity);
            // ciclo de vida de Roma: una pasada por mob cada segundo
            if (entity instanceof class_1308 mob
                    && !mob.method_31481() && mob.field_6012 % 20 == 0) {
                RomeLife.tickMob(mob);
            }
        }
    }

    /** Devuelve la colisión a los mobs sin ella cuyo stand es King Crimson. */
    private static void restoreCollision(class_1309 entity) {
        // Only mobs (class_1308) with field_5960 set and a King Crimson stand are touched. Players
        // and other entities keep field_5960 as it is.
        if (!entity.field_5960 || !(entity instanceof class_1308) || !(JUtils.getStand(entity) instanceof KingCrimsonEntity)) {
            return;
        }

        entity.field_5960 = false;
        entity.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321()); // re-ancla la colisión
        // If field_5960 is set again on every tick, this logs only on every 20th value of
        // field_6012.
        if (entity.field_6012 % 20 == 0) {
            SCRMod.ability("King Crimson: {} recupera la colisi\u00f3n tras el Time Erase (y={})",
                    entity.method_5477().getString(), String.format("%.1f", entity.method_23318()));
        }
    }

    // ─────────────────────────────────────────────────────── mundo

    /**
     * Devuelve true si hay que cancelar el spawn: los de estructura dentro del
     * plano de Roma y los de los tipos listados bajo tierra.
     */
    public static boolean blocksSpawn(class_3218 level, double x, double y, double z, class_3730 type) {
        // While the server's method_18854 is false, nothing is ever cancelled.
        if (!level.method_8503().method_18854()) {
            return false;
        }

        class_2338 pos = class_2338.method_49637(x, y, z);
        // field_16459 is cancelled anywhere in the Rome plan. It and three other types are also
        // cancelled underground.
        if (type == class_3730.field_16459 && RomeZones.isRomePlan(level, pos)) {
            return true;
        }
        return (type == class_3730.field_16459 || type == class_3730.field_16469
                || type == class_3730.field_16527 || type == class_3730.field_16463)
                && RomeZones.isUnderground(level, pos);
    }

    // ──────────────────────────────────────────── ciclo de vida del servidor

    /** El servidor se está cerrando: todo vuelve a su sitio. */
    public static void serverStopping(MinecraftServer server) {
        RequiemBodies.restoreAll();
        TurtleSwap.restoreAll(server);
        ComputerScan.onServerStopping();
        StandRebellionEffect.clearTeam(server);
    }

    /** El servidor se ha cerrado: se olvida el estado. */
    public static void serverStopped() {
        RomeZones.clear();
        RomeCleanup.forget();
        RequiemUltimate.forget();
        DiavoloEntity.forget();
        TurtleShelter.forget();
    }

    public static void serverTick(MinecraftServer server) {
        // These run on every server tick, before the once-per-second player pass.
        RequiemUltimate.tick(server);
        RequiemBodies.tick(server);
        TurtleSwap.tick(server);
        for (class_3218 level : server.method_3738()) {
            RomeCleanup.tick(level);
        }

        // una vez por segundo, por jugador
        if (server.method_3780() % 20 == 0) {
            // Gated on the server's own tick counter, so every player is handled in the same tick,
            // each with their own level.
            for (class_3222 p : server.method_3760().method_14571()) {
                RomeLife.tickPlayer(p.method_51469(), p);
            }
        }
    }

    // ──────────────────────────────────────────────────── item interactions

    /** Shift-clic con la mano principal vacía suelta a la Coco Jumbo. */
    public static boolean putDownTurtle(class_1657 p, class_1268 hand, class_2338 pos, @Nullable class_2350 face) {
        // Only a class_3222 with method_5715 true, using hand field_5808 with an empty
        // method_6047, gets here. Anything else returns false and leaves the click unhandled.
        if (!(p instanceof class_3222 player) || !player.method_5715()
                || hand != class_1268.field_5808 || !player.method_6047().method_7960()) {
            return false;
        }

        CocoJumboEntity turtle = CocoJumboEntity.carriedBy(player);
        if (turtle == null) {
            return false;
        }

        // With a null face the target is pos.method_10084(). Otherwise it is the neighbour
        // pos.method_10093(face).
        turtle.putDown(class_243.method_24955(face == null ? pos.method_10084() : pos.method_10093(face)));
        PolnareffHints.say(player, false, "message.jcraft_scr.coco.dropped");
        return true;
    }

    /** Tamaño sustituto para mobs y jugadores con el cuerpo cambiado. */
    public static RequiemSouls.@Nullable Body resize(class_1297 entity, class_4050 pose) {
        // Mobs go to RequiemSouls and players to TurtleSwap. Any other entity gets null.
        return entity instanceof class_1308 mob ? RequiemSouls.resize(mob, pose)
                : entity instanceof class_1657 player ? TurtleSwap.resize(player) : null;
    }

    /** Un jugador empieza a seguir a una entidad. */
    public static void startTracking(class_3222 player, class_1297 tracked) {
        RequiemSouls.onStartTracking(player, tracked);
        RequiemBodies.onStartTracking(player, tracked);
        TurtleSwap.onStartTracking(player, tracked);
    }

    /**
     * Drop del Passione Computer en los mobs con stand golpeados por un
     * jugador: 3% base, +1% por nivel de Looting.
     */
    @Nullable
    public static class_1542 computerDrop(class_1309 entity, boolean recentlyHit, int looting) {
        // Null for non-mobs, for hits that are not recent, and for mobs whose stand type is none.
        if (!(entity instanceof class_1308)
                || !recentlyHit
                || StandTypeUtil.isNone(JComponentPlatformUtils.getStandComponent(entity).getType())) {
            return null;
        }

        // The chance is 0.03 + 0.01 × looting: looting 0 gives 3%, looting 3 gives 6%. The item is
        // built 0.5 above the entity's position.
        return entity.method_6051().method_43057() < 0.03F + 0.01F * looting
                ? new class_1542(entity.method_37908(), entity.method_23317(), entity.method_23318() + 0.5, entity.method_23321(),
                        new class_1799(SCRItems.PASSIONE_COMPUTER.get()))
                : null;
    }
}
