/*
 * Runs SCRServerEvents.onProjectile at the start of this projectile method. When it returns true,
 * the method is cancelled, so the rest of the hit handling never runs.
 */
package net.valmeno.scr.mixin;

import net.valmeno.scr.fabric.SCRServerEvents;
import net.minecraft.class_1676;
import net.minecraft.class_239;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Fabric: Forge's ProjectileImpactEvent, where a reflected hit skips the entity. */
@Mixin(class_1676.class)
public abstract class ProjectileMixin {
    @Inject(method = "method_7488", at = @At("HEAD"), cancellable = true)
    private void jcraft_scr$impact(class_239 hit, CallbackInfo ci) {
        // The cast goes through Object because the mixin class is not a class_1676 subtype at
        // compile time.
        if (SCRServerEvents.onProjectile((class_1676) (Object) this, hit)) {
            ci.cancel();
        }
    }
}
