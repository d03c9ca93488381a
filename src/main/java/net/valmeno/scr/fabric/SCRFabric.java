package net.valmeno.scr.fabric;

import net.fabricmc.api.ModInitializer;
import net.valmeno.scr.SCRJCraftMenu;
import net.valmeno.scr.SCRMod;

/** Punto de entrada de Fabric: arranque común y eventos del servidor. */
public final class SCRFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        SCRMod.init();
        SCRJCraftMenu.register();
    }
}
