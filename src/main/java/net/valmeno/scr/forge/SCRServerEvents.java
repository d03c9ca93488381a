package net.valmeno.scr.forge;

import net.valmeno.scr.SCRHooks;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.ability.RequiemReflection;
import net.valmeno.scr.boss.RequiemBossEntity;
import net.valmeno.scr.world.RomeCleanup;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Routes Forge events to the shared SCR handlers ({@link SCRHooks}).
 */
@Mod.EventBusSubscriber(modid = "jcraft_scr")
public final class SCRServerEvents {

    private SCRServerEvents() {}

    /** Cancels the attack while a skip blocks damage. */
    @SubscribeEvent
    public static void onAttackDuringSkip(LivingAttackEvent event) {
        // Cancelling LivingAttackEvent stops the hit before any damage is applied. onAttacked
        // makes a second, independent check on the same event.
        if (SCRHooks.skipBlocksDamage(event.getEntity(), event.getSource())) event.setCanceled(true);
    }

    /** Cancels the death when the totem saves the entity. */
    @SubscribeEvent
    public static void onStandDeath(LivingDeathEvent event) {
        // Cancelling the death keeps the entity alive. onPlayerDeath runs earlier at HIGHEST
        // priority, so playerDied fires even when this later cancels the death.
        if (SCRHooks.totemSaves(event.getEntity(), event.getSource())) event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        // This event fires on both logical sides, so the hook also sees client entities.
        SCRHooks.livingTick(event.getEntity());
    }

    /** Cancels spawns that the shared hooks block at this position. */
    @SubscribeEvent
    public static void onFinalizeSpawn(MobSpawnEvent.FinalizeSpawn event) {
        // Levels other than a ServerLevel, such as the region used while chunks generate, are
        // never checked here. setSpawnCancelled drops the mob itself, while cancelling the event
        // would only skip finalization.
        if (event.getLevel() instanceof ServerLevel level
            && SCRHooks.blocksSpawn(level, event.getX(), event.getY(), event.getZ(), event.getSpawnType()))
            event.setSpawnCancelled(true);
    }

    /**
     * HIGHEST priority runs this before normal-priority death handlers, including the totem check
     * above that may cancel the death.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SCRHooks.playerDied(player);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SCRHooks.playerLoggedOut(player);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SCRHooks.playerLoggedIn(player);
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        // This runs while the server still exists. serverStopped later receives no server.
        SCRHooks.serverStopping(event.getServer());
    }

    /** Turtle: put it down on right-click. */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (SCRHooks.putDownTurtle(event.getEntity(), event.getHand(), event.getPos(), event.getFace())) {
            event.setCanceled(true);
            // Report SUCCESS so the cancelled interaction still counts as handled.
            event.setCancellationResult(
                InteractionResult.SUCCESS);
        }
    }

    /**
     * Overrides the entity's size and eye height when the shared hooks supply a body.
     * null => size stays unchanged.
     */
    @SubscribeEvent
    public static void onSize(EntityEvent.Size event) {
        // A null body leaves Forge's computed size untouched.
        var body = SCRHooks.resize(event.getEntity(), event.getPose());
        if (body != null) {
            // Passing false keeps Forge from recalculating eye height from the new size, so the
            // explicit eye height on the next line is the one that applies.
            event.setNewSize(body.size(), false);
            event.setNewEyeHeight(body.eyeHeight());
        }
    }

    /** Lets the shared hooks react when a player starts tracking an entity. */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getEntity() instanceof ServerPlayer player) SCRHooks.startTracking(player, event.getTarget());
    }

    /** Cancels attacks that are reflected. */
    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        if (SCRHooks.reflects(event.getEntity(), event.getSource(), event.getAmount()))
            event.setCanceled(true);
    }

    /** Server-side entity hits that RequiemReflection handles skip the hit entity. */
    @SubscribeEvent
    public static void onProjectile(ProjectileImpactEvent event) {
        // This event fires on both sides, and only the server decides. SKIP_ENTITY lets the
        // projectile pass through the hit entity. Block hits are never affected.
        if (!event.getProjectile().level().isClientSide
            && event.getRayTraceResult() instanceof EntityHitResult hit
            && RequiemReflection.onProjectile(event.getProjectile(), hit.getEntity()))
            event.setImpactResult(ProjectileImpactEvent.ImpactResult.SKIP_ENTITY);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks fire at START and END. Filtering to END runs the hook once per tick, after
        // the worlds have ticked.
        if (event.phase == TickEvent.Phase.END) SCRHooks.serverTick(event.getServer());
    }

    /** Adds the computer drop, if any. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        // This handler does not receive cancelled events, so a drop cancelled earlier adds
        // nothing. A null drop adds nothing.
        var drop = SCRHooks.computerDrop(event.getEntity(), event.isRecentlyHit(), event.getLootingLevel());
        if (drop != null) event.getDrops().add(drop);
    }

    /** Logs the boss's final drops, also when the event was cancelled. */
    @SubscribeEvent(priority = EventPriority.LOWEST, receiveCanceled = true)
    public static void onBossDrops(LivingDropsEvent event) {
        // This only reads the final list and never changes drops or cancellation.
        if (!(event.getEntity() instanceof RequiemBossEntity)) return;
        SCRMod.ability("Jefe: bot\u00edn final {} (cancelado={})",
            event.getDrops().stream().map(i -> i.getItem().toString()).toList(), event.isCanceled());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            RequiemBossEntity.forgetPlayer(player);
        }
    }

    @SubscribeEvent
    public static void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) SCRHooks.playerChangedDimension(player);
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        SCRHooks.serverStopped();
    }

    /** Chunk-Load: queues loaded server chunks for cleanup. */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        // The instanceof checks leave out client chunk loads, and only full LevelChunks are
        // queued.
        if (event.getLevel() instanceof ServerLevel level && event.getChunk() instanceof LevelChunk chunk)
            RomeCleanup.queue(level, chunk.getPos());
    }
}
