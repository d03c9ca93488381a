/*
 * Mixin accessor. @Mutable lifts the field's final flag, so the setter can overwrite maxValue on
 * an existing ranged attribute.
 */
package net.valmeno.scr.mixin;

import net.minecraft.class_1329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Allows changing a ranged attribute's maximum value. */
@Mixin(class_1329.class)
public interface RangedAttributeAccessor {
    @Mutable
    @Accessor("maxValue")
    void jcraft_scr$setMaxValue(double maxValue);
}
