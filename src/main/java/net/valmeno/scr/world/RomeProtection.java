package net.valmeno.scr.world;

import net.minecraft.class_2338;
import net.minecraft.class_3218;

public final class RomeProtection {
    private RomeProtection() {
    }

    public static boolean blocksBreak(class_3218 level, class_2338 pos) {
        return false;
    }
}
