package net.valmeno.scr.world;

import net.minecraft.class_3218;
import net.minecraft.class_3341;

/** Estado del jefe por zona de Roma. */
public final class RomeBossState {
    public static RomeBossState get(class_3218 level) {
        return new RomeBossState();
    }

    public int arrowGen(class_3341 zone) {
        return 0;
    }

    public boolean isDead(class_3341 zone) {
        return false;
    }
}
