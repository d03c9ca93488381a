/*
 * Runs the mod's Fabric start-up: common setup through SCRMod.init, the JCraft menu, the server
 * events, and then the addon's items in the JCraft creative tab. Each Architectury or Fabric API
 * event is bound to a static handler in SCRServerEvents or BossArrowEvents. BossArrowEvents
 * handlers that return nothing are wrapped in lambdas that answer pass(), so the event carries on.
 * Where both classes listen to the same event, the SCRServerEvents handlers are registered first.
 */
package net.valmeno.scr.fabric;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.registry.registries.RegistrySupplier;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerChunkEvents;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.valmeno.scr.SCRJCraftMenu;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.item.BossArrowEvents;
import net.valmeno.scr.registry.SCRItems;
import net.minecraft.class_1792;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/** Punto de entrada de Fabric: arranque común y eventos del servidor. */
public final class SCRFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        SCRMod.init();
        SCRJCraftMenu.register();
        registerServerEvents();
        // Los objetos del addon en la pestaña de JCraft, salvo la Flecha del jefe (solo existe ligada a un jefe).
        ItemGroupEvents.modifyEntriesEvent(class_5321.method_29179(class_7924.field_44688, SCRMod.CREATIVE_TAB)).register(entries -> {
            // Runs when the tab's entries are built; BOSS_ARROW is matched by reference to its
            // supplier, so every other registered item is added.
            for (RegistrySupplier<class_1792> item : SCRItems.REGISTRY) {
                if (item != SCRItems.BOSS_ARROW) entries.method_45421(item.get());
            }
        });
    }

    /**
     * Eventos del servidor hacia SCRServerEvents y BossArrowEvents. El orden de registro hace de
     * prioridad: en la muerte y la salida, primero los cuerpos y después la Flecha.
     */
    private static void registerServerEvents() {
        EntityEvent.LIVING_HURT.register(SCRServerEvents::onAttackDuringSkip);
        EntityEvent.LIVING_DEATH.register(SCRServerEvents::onPlayerDeath);
        EntityEvent.LIVING_DEATH.register(SCRServerEvents::onTotemSave);
        // Third on LIVING_DEATH, after onPlayerDeath and onTotemSave; it only notifies
        // BossArrowEvents and always answers pass(), so it never stops the death itself.
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            BossArrowEvents.onDeath(entity);
            return EventResult.pass();
        });
        EntityEvent.LIVING_CHECK_SPAWN.register(SCRServerEvents::onFinalizeSpawn);
        // A true from blocksJoin answers interruptFalse(), which stops the entity from being
        // added; any other entity joins as usual.
        EntityEvent.ADD.register((entity, level) -> BossArrowEvents.blocksJoin(entity) ? EventResult.interruptFalse() : EventResult.pass());
        PlayerEvent.PLAYER_JOIN.register(SCRServerEvents::onPlayerLogin);
        PlayerEvent.PLAYER_QUIT.register(SCRServerEvents::onPlayerLogout);
        // Registered after onPlayerLogout, so on a quit the player's bodies are handled before the
        // Flecha.
        PlayerEvent.PLAYER_QUIT.register(BossArrowEvents::onLogout);
        PlayerEvent.PLAYER_RESPAWN.register(SCRServerEvents::onRespawn);
        PlayerEvent.CHANGE_DIMENSION.register(SCRServerEvents::onChangeDimension);
        // onToss only observes the dropped item; pass() lets the drop go ahead.
        PlayerEvent.DROP_ITEM.register((player, item) -> {
            BossArrowEvents.onToss(item);
            return EventResult.pass();
        });
        PlayerEvent.OPEN_MENU.register(BossArrowEvents::onOpen);
        InteractionEvent.RIGHT_CLICK_BLOCK.register(SCRServerEvents::onRightClickBlock);
        TickEvent.SERVER_POST.register(SCRServerEvents::onServerTick);
        LifecycleEvent.SERVER_STOPPING.register(SCRServerEvents::onServerStopping);
        LifecycleEvent.SERVER_STOPPED.register(SCRServerEvents::onServerStopped);
        // These two come from Fabric API instead of Architectury: a player starting to track an
        // entity, and a chunk loading on the server.
        EntityTrackingEvents.START_TRACKING.register(SCRServerEvents::onStartTracking);
        ServerChunkEvents.CHUNK_LOAD.register(SCRServerEvents::onChunkLoad);
    }
}
