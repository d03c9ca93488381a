package net.valmeno.scr.shelter;

import net.minecraft.server.MinecraftServer;

/** El refugio dentro de la tortuga. */
public final class TurtleShelter {
    private TurtleShelter() {
    }

    public static void onServerTick(MinecraftServer server) {
    }

    public static void forget() {
    }
}
