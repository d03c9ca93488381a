/*
 * Reports the boss bar layout to MinimapHud as the overlay draws. MinimapHud.onGuiPre runs when
 * method_1796 starts, and MinimapHud.onBossBar runs after each method_1799 call with that bar and
 * the y it was drawn at.
 */
package net.valmeno.scr.mixin.client;

import net.valmeno.scr.client.hud.MinimapHud;
import net.minecraft.class_1259;
import net.minecraft.class_332;
import net.minecraft.class_337;
import net.minecraft.class_345;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Barras de jefe: el minimapa anota hasta dónde bajan para no taparlas. */
@Mixin(class_337.class)
public abstract class BossHealthOverlayMixin {
    @Inject(method = "method_1796", at = @At("HEAD"))
    private void scr$guiPre(class_332 graphics, CallbackInfo ci) {
        MinimapHud.onGuiPre();
    }

    @Inject(method = "method_1799", at = @At("TAIL"))
    private void scr$bossBar(class_332 graphics, int x, int y, class_1259 bar, CallbackInfo ci) {
        // Only class_345 bars are forwarded. Any other class_1259 passed here is ignored.
        if (bar instanceof class_345 lerping) MinimapHud.onBossBar(lerping, y);
    }
}
