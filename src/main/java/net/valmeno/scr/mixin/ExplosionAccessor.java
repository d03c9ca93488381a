/*
 * Mixin accessor: calling jcraft_scr$source on an explosion cast to this interface returns its
 * source field, which may be null.
 */
package net.valmeno.scr.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1927;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Exposes the entity that caused an explosion. */
@Mixin(class_1927.class)
public interface ExplosionAccessor {
    @Accessor("source")
    @Nullable class_1297 jcraft_scr$source();
}
