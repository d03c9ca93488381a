/*
 * Runs at every return of setupFog and, when RequiemFogClient supplies planes, writes them as the
 * shader fog start and end. Whatever class_758 or other injections set for those two values is
 * replaced, but only for one fog mode. Nothing else computed by setupFog is touched.
 */
package net.valmeno.scr.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.valmeno.scr.client.RequiemFogClient;
import net.minecraft.class_4184;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Aplica la niebla Requiem al final de setupFog, con prioridad 1100 para correr
 * después de las otras mods y sobreescribir los valores que hayan dejado. Solo
 * actúa en un modo de niebla concreto.
 */
@Mixin(value = class_758.class, priority = 1100)
public abstract class FogRendererLateMixin {
    @Inject(method = "setupFog", at = @At("RETURN"))
    private static void jcraft_scr$afterOtherFogMods(class_4184 camera, class_758.class_4596 mode, float farPlane,
                                                     boolean thickFog, float partialTick, CallbackInfo ci) {
        float[] planes = RequiemFogClient.appliedPlanes();
        // A null array means no override is active. Otherwise planes[0] becomes the fog start and
        // planes[1] the fog end, and only for mode field_20946.
        if (planes == null || mode != class_758.class_4596.field_20946) return;
        RenderSystem.setShaderFogStart(planes[0]);
        RenderSystem.setShaderFogEnd(planes[1]);
    }
}
