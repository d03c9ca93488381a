/*
 * Draws the depth mist only while the shader depth strength is positive. Every layer is a
 * translucent sphere at a fixed radius, and its alpha is picked so that the blended coverage at
 * that radius reaches the layer's target opacity. The GL and RenderSystem state is saved, the
 * given projection is set, all layers are emitted into one quad batch, and everything is restored
 * in the finally block. The sphere geometry is built once as a unit sphere and scaled per layer.
 */
package net.valmeno.scr.client;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_4587;
import net.minecraft.class_5944;
import net.minecraft.class_757;
import net.minecraft.class_8251;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

/**
 * Depth mist for shader packs: nested translucent spheres around the camera, depth-tested against the scene, so
 * geometry farther away is covered by more layers and fades into the mist.
 */
public final class RequiemFogDepth {

    /**
     * One sphere of the mist.
     *
     * @param radius sphere radius around the camera
     * @param opacity accumulated mist opacity at this radius, at full strength
     */
    private record Layer(float radius, float opacity) {
        // Alpha that raises the accumulated opacity from previousOpacity to opacity * strength.
        float alpha(float strength, float previousOpacity) {
            // Blending alpha a over coverage p gives p + a(1 - p); solving for the target gives
            // this. For example, at strength 1 the second layer gets (0.18 - 0.08) / 0.92 ≈ 0.109.
            return (opacity * strength - previousOpacity) / (1f - previousOpacity);
        }
    }

    /**
     * Order matters because render feeds each layer the previous layer's opacity. With rising
     * opacities and a strength between 0 and 1, every alpha stays within 0 to 1.
     */
    private static final Layer[] LAYERS = {
            new Layer(10f, 0.08f), new Layer(16f, 0.18f), new Layer(22f, 0.32f),
            new Layer(28f, 0.48f), new Layer(34f, 0.61f), new Layer(40f, 0.72f),
            new Layer(48f, 0.82f), new Layer(60f, 0.90f), new Layer(76f, 0.95f), new Layer(96f, 0.98f)
    };
    /**
     * Sixteen segments by eight bands is 128 quads per sphere, so the ten layers come to 1280
     * quads, or 5120 vertices, per frame.
     */
    private static final int SEGMENTS = 16;
    private static final int BANDS = 8;
    private static final Vector3f[][] SPHERE = unitSphere();

    private RequiemFogDepth() {
    }

    public static void render(Matrix4f projection) {
        float strength = RequiemFogClient.shaderDepthStrength();
        if (strength <= 0f) return;

        // Captured before any change so that the finally block can put it back exactly.
        boolean depthTest = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        int depthFunc = GL11.glGetInteger(GL11.GL_DEPTH_FUNC);
        boolean depthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        boolean cull = GL11.glIsEnabled(GL11.GL_CULL_FACE);
        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        int srcRgb = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB);
        int dstRgb = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        int srcAlpha = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA);
        int dstAlpha = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);

        class_5944 shader = RenderSystem.getShader();
        float[] color = RenderSystem.getShaderColor().clone();
        Matrix4f previousProjection = RenderSystem.getProjectionMatrix();
        class_8251 sorting = RenderSystem.getVertexSorting();
        class_4587 view = RenderSystem.getModelViewStack();
        // Pushed here and popped in the finally block, so the stack depth is unchanged even when
        // drawing throws.
        view.method_22903();

        try {
            view.method_34426();
            RenderSystem.applyModelViewMatrix();
            RenderSystem.setProjectionMatrix(projection, class_8251.field_43360);
            RenderSystem.enableDepthTest();
            // The spheres are tested against the scene depth but write none, so layers never hide
            // each other. A surface only gets the layers whose radius lies in front of it.
            RenderSystem.depthFunc(GL11.GL_LEQUAL);
            RenderSystem.depthMask(false);
            RenderSystem.disableCull();
            RenderSystem.enableBlend();
            // Source factor ZERO with destination ONE leaves the framebuffer's alpha channel
            // untouched.
            RenderSystem.blendFuncSeparate(
                    GL11.GL_SRC_ALPHA,
                    GL11.GL_ONE_MINUS_SRC_ALPHA,
                    GL11.GL_ZERO,
                    GL11.GL_ONE);
            // White, so the vertex colours alone set the tint.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.setShader(class_757::method_34540);

            class_287 buffer = class_289.method_1348().method_1349();
            buffer.method_1328(class_293.class_5596.field_27382,
                    class_290.field_1576);
            float previousOpacity = 0f;
            for (Layer layer : LAYERS) {
                float alpha = layer.alpha(strength, previousOpacity);
                emitSphere(buffer, layer.radius(), alpha);
                // At strength 0.5 the first layer's alpha is 0.04, then the second's is (0.09 -
                // 0.04) / 0.96 ≈ 0.052.
                previousOpacity = layer.opacity() * strength;
            }
            class_286.method_43433(buffer.method_1326());
        } finally {
            RenderSystem.setShader(() -> shader);
            RenderSystem.setShaderColor(color[0], color[1], color[2], color[3]);
            RenderSystem.blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
            // Blend, cull and depth test are switched back only if this method changed them from
            // their saved states.
            if (!blend) RenderSystem.disableBlend();
            if (cull) RenderSystem.enableCull();
            RenderSystem.depthMask(depthMask);
            RenderSystem.depthFunc(depthFunc);
            if (!depthTest) RenderSystem.disableDepthTest();
            RenderSystem.setProjectionMatrix(previousProjection, sorting);
            view.method_22909();
            // Re-applied after the pop so that later draws use the restored model-view.
            RenderSystem.applyModelViewMatrix();
        }
    }

    /**
     * Builds BANDS + 1 rings from the top pole, where y is 1, to the bottom pole, where y is -1.
     * The pole rings collapse to single points repeated SEGMENTS times.
     */
    private static Vector3f[][] unitSphere() {
        Vector3f[][] rings = new Vector3f[BANDS + 1][SEGMENTS];
        for (int band = 0; band <= BANDS; band++) {
            double latitude = Math.PI * band / BANDS;
            double radius = Math.sin(latitude);
            for (int segment = 0; segment < SEGMENTS; segment++) {
                double longitude = Math.PI * 2 * segment / SEGMENTS;
                rings[band][segment] = new Vector3f(
                        (float) (radius * Math.cos(longitude)),
                        (float) Math.cos(latitude),
                        (float) (radius * Math.sin(longitude)));
            }
        }
        return rings;
    }

    /**
     * Joins each ring to the next with quads. The modulo closes the seam from segment 15 back to
     * 0, and the quads touching a pole degenerate into triangles.
     */
    private static void emitSphere(class_287 buffer, float radius, float alpha) {
        for (int band = 0; band < BANDS; band++) {
            for (int segment = 0; segment < SEGMENTS; segment++) {
                int next = (segment + 1) % SEGMENTS;
                vertex(buffer, SPHERE[band][segment], radius, alpha);
                vertex(buffer, SPHERE[band + 1][segment], radius, alpha);
                vertex(buffer, SPHERE[band + 1][next], radius, alpha);
                vertex(buffer, SPHERE[band][next], radius, alpha);
            }
        }
    }

    /**
     * Scales the unit point by the radius, so each sphere is centred on the origin of the space
     * being drawn in.
     */
    private static void vertex(class_287 buffer, Vector3f point,
                               float radius, float alpha) {
        // Cool grey-lavender mist colour.
        buffer.method_22912(point.x * radius, point.y * radius, point.z * radius)
                .method_22915(0.44f, 0.41f, 0.47f, alpha).method_1344();
    }
}
