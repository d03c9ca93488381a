package net.valmeno.scr.fabric;

import net.fabricmc.api.ClientModInitializer;

/** Punto de entrada de Fabric en el cliente: receptores, HUD y teclas. */
public final class SCRFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
    }
}
