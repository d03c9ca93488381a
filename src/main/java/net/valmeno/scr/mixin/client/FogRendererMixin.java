/*
 * Lets RequiemFogClient override fog after vanilla has computed it. The three shadowed colour
 * channels are handed over as an array and written back only when fogColor accepts. After the
 * plane method returns, the shader's current fog start and end go to fogPlanes.
 */
package net.valmeno.scr.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.valmeno.scr.client.RequiemFogClient;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lleva la niebla Requiem al FogRenderer en cada fotograma: color y planos (FogRendererLateMixin los reaplica). */
@Mixin(class_758.class)
public abstract class FogRendererMixin {
    /**
     * This channel and the two below are copied into rgb[0], rgb[1] and rgb[2] in this order, and
     * written back from the same slots.
     */
    @Shadow private static float field_4034;
    @Shadow private static float field_4033;
    @Shadow private static float field_4032;

    @Inject(method = "method_3210", at = @At("RETURN"))
    private static void jcraft_scr$fogColor(class_4184 camera, float partialTick, class_638 level, int renderDistance, float darken, CallbackInfo ci) {
        // The array lets fogColor edit all three channels in one call. When it returns false, the
        // fields keep vanilla's values.
        float[] rgb = {field_4034, field_4033, field_4032};
        if (!RequiemFogClient.fogColor(rgb)) return;
        field_4034 = rgb[0];
        field_4033 = rgb[1];
        field_4032 = rgb[2];
    }

    /**
     * Injecting at RETURN means the start and end read from RenderSystem are whatever the method
     * body left set.
     */
    @Inject(method = "method_3211", at = @At("RETURN"))
    private static void jcraft_scr$fogPlanes(class_4184 camera, class_758.class_4596 mode, float farPlane, boolean thickFog, float partialTick, CallbackInfo ci) {
        // Sets appliedPlanes (or clears it) for the late mixin that runs after this one.
        RequiemFogClient.fogPlanes(mode, RenderSystem.getShaderFogStart(), RenderSystem.getShaderFogEnd());
    }
}
