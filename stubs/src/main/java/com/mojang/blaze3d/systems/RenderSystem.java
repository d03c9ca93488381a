// Stand-in for Minecraft's RenderSystem: the render state kept as plain values (shader colour, fog, matrices); no GL.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_8251;
import org.joml.Matrix4f;

public final class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};
    private static float fogStart, fogEnd = 1;
    private static final float[] fogColor = {0, 0, 0, 1};
    private static class_5944 shader;
    private static Matrix4f projection = new Matrix4f();
    private static class_8251 vertexSorting = class_8251.field_43360;
    private static final class_4587 modelViewStack = new class_4587();

    // Blend, depth and cull state is not kept: nothing reads it back.
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) { }
    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) { }
    public static void enableDepthTest() { }
    public static void disableDepthTest() { }
    public static void depthMask(boolean mask) { }
    public static void depthFunc(int func) { }
    public static void enableCull() { }
    public static void disableCull() { }

    public static void setShaderColor(float r, float g, float b, float a) { shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a; }
    public static float[] getShaderColor() { return shaderColor; }
    public static void setShader(Supplier<class_5944> supplier) { shader = supplier.get(); }
    public static class_5944 getShader() { return shader; }

    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
    public static float getShaderFogStart() { return fogStart; }
    public static float getShaderFogEnd() { return fogEnd; }
    public static void setShaderFogColor(float r, float g, float b) { fogColor[0] = r; fogColor[1] = g; fogColor[2] = b; }
    /**
     * Returns a copy, so writes to it change nothing, whereas Minecraft's returns its own array.
     */
    public static float[] getShaderFogColor() { return fogColor.clone(); }

    public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorting) { projection = new Matrix4f(matrix); vertexSorting = sorting; }
    public static Matrix4f getProjectionMatrix() { return projection; }
    public static class_8251 getVertexSorting() { return vertexSorting; }
    public static class_4587 getModelViewStack() { return modelViewStack; }
    /**
     * Empty here; Minecraft's copies the top pose of the model-view stack into the matrix its
     * shaders use.
     */
    public static void applyModelViewMatrix() { }
}
