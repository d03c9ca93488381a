// Stand-in for Minecraft's GameRenderer (class_757): the main camera and one frame (projection, fog, HUD and screen; no world is drawn).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import org.joml.Matrix4f;

public class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");
    private final class_310 mc;
    private final class_4184 camera = new class_4184();

    public class_757(class_310 mc) { this.mc = mc; }

    public class_4184 method_19418() { return camera; }
    public static class_5944 method_34540() { return POSITION_COLOR; }

    public Matrix4f method_22973(double fov) {
        float far = mc.field_1690.method_42503().method_41753() * 16 * 4.0F;
        return new Matrix4f().perspective((float) Math.toRadians(fov), (float) mc.guiWidth() / mc.guiHeight(), 0.05F, far);
    }

    /** Renders one frame and returns the GuiGraphics that recorded the HUD and the screen. */
    public class_332 method_3192(float partialTick) {
        if (mc.field_1687 != null && mc.field_1724 != null) {
            camera.method_19321(mc.field_1687, mc.field_1724, false, false, partialTick);
            // Uses the player's FOV modifier as it is now, unlike vanilla, which eases it over
            // ticks and adjusts it in fluids and on death.
            RenderSystem.setProjectionMatrix(method_22973(mc.field_1690.method_41808().method_41753() * mc.field_1724.method_3118()), class_8251.field_43360);
            // Darkening is fixed at 0, where vanilla passes the boss-fight darken amount.
            class_758.method_3210(camera, partialTick, mc.field_1687, mc.field_1690.method_42503().method_41753(), 0F);
            class_758.levelFogColor();
            float far = Math.max(mc.field_1690.method_42503().method_41753() * 16, 32);
            class_758.method_3211(camera, class_758.class_4596.field_20946, far, false, partialTick);
        }
        class_332 graphics = new class_332(mc);
        if (mc.field_1687 != null && !mc.field_1690.field_1842) {
            mc.bossOverlay.method_1796(graphics);
            HudRenderCallback.EVENT.invoker().onHudRender(graphics, partialTick);
        }
        if (mc.field_1755 != null) mc.field_1755.method_25394(graphics, mc.mouseX, mc.mouseY, partialTick);
        return graphics;
    }
}
