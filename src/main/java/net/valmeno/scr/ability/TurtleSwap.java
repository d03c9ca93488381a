package net.valmeno.scr.ability;

import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/** Polnareff toma el cuerpo de quien lleva la tortuga. */
public final class TurtleSwap {
    private TurtleSwap() {
    }

    public static void playerLeft(class_3222 player, boolean died) {
    }

    public static void onLogin(class_3222 player) {
    }

    public static void restoreAll(MinecraftServer server) {
    }

    public static void tick(MinecraftServer server) {
    }

    public static RequiemSouls.@Nullable Body resize(class_1657 player) {
        return null;
    }

    public static void onStartTracking(class_3222 viewer, class_1297 tracked) {
    }

    public static boolean isDisplay(class_1799 stack) {
        return false;
    }
}
