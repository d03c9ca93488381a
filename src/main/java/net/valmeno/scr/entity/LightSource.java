package net.valmeno.scr.entity;

import net.minecraft.class_1297;

/** Fuente de luz con orbes: romper uno la apaga. */
public interface LightSource {
    boolean isLightActive();

    void onLightBroken(LightOrbEntity orb, class_1297 by);

    class_1297 asEntity();
}
