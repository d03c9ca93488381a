/*
 * Hooks the start of an explosion's block-breaking step and, only on a server level, passes the
 * explosion to RomeProtection.onExplosion before any block breaks.
 */
package net.valmeno.scr.mixin;

import net.valmeno.scr.world.RomeProtection;
import net.minecraft.class_1927;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** La protección de Roma ante explosiones: antes de romper los bloques (finalizeExplosion). */
@Mixin(class_1927.class)
public abstract class ExplosionMixin {
    @Shadow @Final private class_1937 field_9187;

    @Inject(method = "method_8350", at = @At("HEAD"))
    private void jcraft_scr$protectRome(boolean particles, CallbackInfo ci) {
        // The type check skips client levels, where field_9187 is not a class_3218.
        if (field_9187 instanceof class_3218 level) RomeProtection.onExplosion(level, (class_1927) (Object) this);
    }
}
