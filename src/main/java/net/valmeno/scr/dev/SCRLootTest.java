package net.valmeno.scr.dev;

import dev.architectury.event.events.common.LifecycleEvent;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.boss.RequiemBossEntity;

/** Solo en desarrollo: al arrancar el servidor, el botín del jefe al log. */
public final class SCRLootTest {
    private SCRLootTest() {
    }

    public static void register() {
        LifecycleEvent.SERVER_STARTED.register(server -> SCRMod.LOGGER.info("[SCR] Botín del jefe: {}", RequiemBossEntity.loot()));
    }
}
