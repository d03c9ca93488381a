package net.valmeno.scr.ability;

import net.minecraft.class_1291;
import net.minecraft.class_4081;

/** Requiem Boost: los golpes del usuario y de su Stand hacen 1.3 veces el daño (LivingEntityMixin). */
public final class StandBoostEffect extends class_1291 {
    public StandBoostEffect() {
        super(class_4081.field_18271, 0xE8B923);
    }
}
