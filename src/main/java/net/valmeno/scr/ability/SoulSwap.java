package net.valmeno.scr.ability;

import net.valmeno.scr.platform.SCRPlatform;
import net.minecraft.class_1309;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

/** Soul Swap de Silver Chariot Requiem. */
public final class SoulSwap {
    private SoulSwap() {
    }

    /** Datos persistentes del usuario del Stand. */
    public static class_2487 data(class_1309 user) {
        return SCRPlatform.data(user);
    }

    public static void orbs(class_3218 level, class_1309 user, class_1309 target, float progress) {
    }

    public static void swap(class_3218 level, class_1309 user, class_1309 target, int standTicks) {
    }

    public static boolean isSwapped(class_1309 entity) {
        return false;
    }

    public static void tick(class_1309 entity) {
    }
}
