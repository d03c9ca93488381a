package net.valmeno.scr.world;

import net.minecraft.class_1308;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class RomeLife {
    private RomeLife() {
    }

    public static void tickMob(class_1308 mob) {
    }

    public static void tickPlayer(class_3218 level, class_3222 player) {
    }
}
