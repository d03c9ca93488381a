package net.valmeno.scr.world;

import net.minecraft.class_1923;
import net.minecraft.class_3218;

public final class RomeCleanup {
    private RomeCleanup() {
    }

    public static void queue(class_3218 level, class_1923 chunk) {
    }

    public static void tick(class_3218 level) {
    }

    public static void forget() {
    }
}
