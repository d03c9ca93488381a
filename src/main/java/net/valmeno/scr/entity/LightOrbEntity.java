package net.valmeno.scr.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/** Orbe de luz de un rival. */
public class LightOrbEntity extends class_1297 {
    public LightOrbEntity(class_1299<? extends LightOrbEntity> type, class_1937 level) {
        super(type, level);
    }

    public static LightOrbEntity create(class_3218 level, class_1309 rival, LightSource source) {
        throw new UnsupportedOperationException();
    }

    public void breakByHit(class_3222 player) {
    }

    public int getOwnerId() {
        return -1;
    }
}
