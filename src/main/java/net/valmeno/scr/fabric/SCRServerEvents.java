package net.valmeno.scr.fabric;

import java.util.Collection;
import java.util.List;

import net.valmeno.scr.SCRHooks;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.ability.RequiemReflection;
import net.valmeno.scr.ability.RequiemSouls;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.world.RomeCleanup;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1676;
import net.minecraft.class_1917;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2818;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_3966;
import net.minecraft.class_4050;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;
import dev.architectury.event.EventResult;

import org.jetbrains.annotations.Nullable;

/**
 * Routes Architectury and Fabric API events, and the addon's mixins where neither has the event,
 * to the shared SCR handlers ({@link SCRHooks}). SCRFabric registers them.
 */
public final class SCRServerEvents {

    private SCRServerEvents() {}

    /** Cancels the attack while a skip blocks damage. */
    public static EventResult onAttackDuringSkip(class_1309 entity, class_1282 source, float amount) {
        // Interrupting LIVING_HURT stops the hit before any damage is applied. LivingEntityMixin
        // makes the sleep and reflection checks on the damage itself.
        if (SCRHooks.skipBlocksDamage(entity, source)) return EventResult.interruptFalse();
        return EventResult.pass();
    }

    /** Cancels the death when the totem saves the entity. */
    public static EventResult onTotemSave(class_1309 entity, class_1282 source) {
        // Interrupting LIVING_DEATH keeps the entity alive and skips the later listeners.
        // onPlayerDeath is registered before this, so playerDied fires even when the totem saves.
        if (SCRHooks.totemSaves(entity, source)) return EventResult.interruptFalse();
        return EventResult.pass();
    }

    public static void onLivingTick(class_1309 entity) {
        // This event fires on both logical sides, so the hook also sees client entities.
        SCRHooks.livingTick(entity);
    }

    /** Cancels spawns that the shared hooks block at this position. */
    public static EventResult onFinalizeSpawn(class_1309 entity, class_1936 world, double x, double y, double z,
            class_3730 type, @Nullable class_1917 spawner) {
        // Levels other than a ServerLevel, such as the region used while chunks generate, are
        // never checked here. Interrupting with false drops the mob itself.
        if (world instanceof class_3218 level
            && SCRHooks.blocksSpawn(level, x, y, z, type))
            return EventResult.interruptFalse();
        return EventResult.pass();
    }

    /**
     * SCRFabric registers this first on LIVING_DEATH, so it runs before the totem check above,
     * which may interrupt the death.
     */
    public static EventResult onPlayerDeath(class_1309 entity, class_1282 source) {
        if (entity instanceof class_3222 player) SCRHooks.playerDied(player);
        return EventResult.pass();
    }

    public static void onPlayerLogout(class_3222 player) {
        SCRHooks.playerLoggedOut(player);
    }

    public static void onPlayerLogin(class_3222 player) {
        SCRHooks.playerLoggedIn(player);
    }

    public static void onServerStopping(MinecraftServer server) {
        // This runs while the server still exists. serverStopped later receives no server.
        SCRHooks.serverStopping(server);
    }

    /** Turtle: put it down on right-click. */
    public static EventResult onRightClickBlock(class_1657 player, class_1268 hand, class_2338 pos, @Nullable class_2350 face) {
        if (SCRHooks.putDownTurtle(player, hand, pos, face)) {
            // Interrupting with true ends the click as SUCCESS: the block's own use does not run.
            return EventResult.interruptTrue();
        }
        return EventResult.pass();
    }

    /**
     * Overrides the entity's size and eye height when the shared hooks supply a body.
     * null => size stays unchanged.
     */
    public static RequiemSouls.@Nullable Body onSize(class_1297 entity, class_4050 pose) {
        // A null body leaves the computed size untouched. EntityMixin applies any other one
        // (size, then the explicit eye height) after refreshDimensions.
        return SCRHooks.resize(entity, pose);
    }

    /** Lets the shared hooks react when a player starts tracking an entity. */
    public static void onStartTracking(class_1297 target, class_3222 player) {
        SCRHooks.startTracking(player, target);
    }

    /** Server-side entity hits that RequiemReflection handles skip the hit entity. */
    public static boolean onProjectile(class_1676 projectile, class_239 result) {
        // ProjectileMixin calls this on both sides, and only the server decides. true lets the
        // projectile pass through the hit entity. Block hits are never affected.
        return !projectile.method_37908().field_9236
            && result instanceof class_3966 hit
            && RequiemReflection.onProjectile(projectile, hit.method_17782());
    }

    public static void onServerTick(MinecraftServer server) {
        // SERVER_POST fires once per tick, after the worlds have ticked.
        SCRHooks.serverTick(server);
    }

    /** Adds the computer drop, if any. */
    public static void onDrops(class_1309 entity, boolean recentlyHit, int looting, Collection<class_1542> drops) {
        // LivingEntityEventsMixin passes the death drops before they join the level. A null drop
        // adds nothing.
        var drop = SCRHooks.computerDrop(entity, recentlyHit, looting);
        if (drop != null) drops.add(drop);
    }

    /** Logs the boss's final drops. */
    public static void onBossDrops(class_1309 entity, Collection<class_1542> drops) {
        // Called after onDrops, so this reads the final list; it never changes it.
        if (!(entity instanceof RequiemBossEntity)) return;
        SCRMod.ability("Jefe: bot\u00edn final {}",
            drops.stream().map(i -> i.method_6983().toString()).toList());
    }

    public static void onRespawn(class_3222 player, boolean conqueredEnd) {
        RequiemBossEntity.forgetPlayer(player);
    }

    public static void onChangeDimension(class_3222 player, class_5321<class_1937> from, class_5321<class_1937> to) {
        SCRHooks.playerChangedDimension(player);
    }

    public static void onServerStopped(MinecraftServer server) {
        SCRHooks.serverStopped();
    }

    /** Chunk-Load: queues loaded server chunks for cleanup. */
    public static void onChunkLoad(class_3218 level, class_2818 chunk) {
        // CHUNK_LOAD only fires for server levels and full LevelChunks.
        RomeCleanup.queue(level, chunk.method_12004());
    }

    /** An entity gathers the items it spawns while a list is set (EntityMixin): Forge's captureDrops. */
    public interface DropCapture {
        void jcraft_scr$captureDrops(@Nullable List<class_1542> drops);
    }
}
