// Stand-in for Minecraft's RenderSystem: the render state kept as plain values (shader colour, fog, blend/depth/cull, matrices); no GL.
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
    private static boolean blend, depthTest, depthMask = true, cull = true;
    private static int depthFunc = 515;
    /** srcRgb, dstRgb, srcAlpha, dstAlpha as GL constants. */
    private static final int[] blendFunc = {1, 0, 1, 0};
    private static class_5944 shader;
    private static Matrix4f projection = new Matrix4f();
    private static class_8251 vertexSorting = class_8251.field_43360;
    private static final class_4587 modelViewStack = new class_4587();
    private static final Matrix4f modelView = new Matrix4f();

    private RenderSystem() {}

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static boolean isBlendEnabled() { return blend; }
    public static void defaultBlendFunc() { blendFuncSeparate(770, 771, 1, 0); }
    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) { blendFuncSeparate(src.value, dst.value, src.value, dst.value); }
    public static void blendFuncSeparate(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
        blendFunc[0] = srcRgb; blendFunc[1] = dstRgb; blendFunc[2] = srcAlpha; blendFunc[3] = dstAlpha;
    }
    public static int[] getBlendFunc() { return blendFunc.clone(); }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static boolean isDepthTestEnabled() { return depthTest; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static boolean getDepthMask() { return depthMask; }
    public static void depthFunc(int func) { depthFunc = func; }
    public static int getDepthFunc() { return depthFunc; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static boolean isCullEnabled() { return cull; }

    public static void setShaderColor(float r, float g, float b, float a) { shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a; }
    public static float[] getShaderColor() { return shaderColor; }
    public static void setShader(Supplier<class_5944> supplier) { shader = supplier.get(); }
    public static class_5944 getShader() { return shader; }

    public static void setShaderFogStart(float start) { fogStart = start; }
    public static void setShaderFogEnd(float end) { fogEnd = end; }
    public static float getShaderFogStart() { return fogStart; }
    public static float getShaderFogEnd() { return fogEnd; }
    public static void setShaderFogColor(float r, float g, float b) { fogColor[0] = r; fogColor[1] = g; fogColor[2] = b; }
    public static float[] getShaderFogColor() { return fogColor.clone(); }

    public static void setProjectionMatrix(Matrix4f matrix, class_8251 sorting) { projection = new Matrix4f(matrix); vertexSorting = sorting; }
    public static Matrix4f getProjectionMatrix() { return projection; }
    public static class_8251 getVertexSorting() { return vertexSorting; }
    public static class_4587 getModelViewStack() { return modelViewStack; }
    public static void applyModelViewMatrix() { modelView.set(modelViewStack.method_23760().method_23761()); }
    public static Matrix4f getModelViewMatrix() { return modelView; }
}
