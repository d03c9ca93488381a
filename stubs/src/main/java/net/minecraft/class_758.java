// Stand-in for Minecraft's FogRenderer (class_758): setupFog sets the shader fog start/end as vanilla does in air (no fluid or blindness cases);
// setupColor takes the fog colour of the overworld's default biome (biomes and daylight are not modelled).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    private static float field_4034, field_4033, field_4032;

    public static void method_3210(class_4184 camera, float partialTick, class_638 level, int renderDistance, float darken) {
        int rgb = 0xC0D8FF;
        field_4034 = (rgb >> 16 & 255) / 255F;
        field_4033 = (rgb >> 8 & 255) / 255F;
        field_4032 = (rgb & 255) / 255F;
    }

    /** Vanilla's levelFogColor: the colour setupColor left reaches the shaders. */
    public static void levelFogColor() { RenderSystem.setShaderFogColor(field_4034, field_4033, field_4032); }

    public static void method_3211(class_4184 camera, class_4596 mode, float farPlane, boolean thickFog, float partialTick) {
        float start, end;
        if (thickFog) {
            start = farPlane * 0.05F;
            end = Math.min(farPlane, 192.0F) * 0.5F;
        } else if (mode == class_4596.field_20945) {
            start = 0.0F;
            end = farPlane;
        } else {
            start = farPlane - class_3532.method_15363(farPlane / 10.0F, 4.0F, 64.0F);
            end = farPlane;
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
    }

    public static enum class_4596 {
        field_20945, field_20946;
    }
}
