package net.valmeno.scr.registry;

import net.minecraft.class_1657;

/** Disparadores de logros de SCR. */
public final class SCRTriggers {
    private SCRTriggers() {
    }

    public static void register() {
    }

    public static void fire(class_1657 player, String id) {
    }
}
