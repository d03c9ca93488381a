package net.valmeno.scr.client.hud;

import com.mojang.blaze3d.systems.RenderSystem;

import net.valmeno.scr.SCRMod;
import net.valmeno.scr.entity.LightOrbEntity;
import net.valmeno.scr.item.BossArrowItem;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_7833;

import org.joml.Vector3f;

/**
 * Indicadores en el borde de la pantalla para las orbes de luz propias y las Flechas del Réquiem
 * sueltas que no se ven: una flecha que apunta hacia ellas.
 */
public final class OffscreenHud {
    private static final class_2960 LIGHT = SCRMod.id("textures/gui/offscreen_light.png");
    private static final class_2960 ARROW = SCRMod.id("textures/gui/offscreen_arrow.png");
    /** Lado del icono, en píxeles de la interfaz. */
    private static final int SIZE = 12;
    /** Distancia al borde de la pantalla. */
    private static final int MARGIN = 14;
    /** Distancia máxima a la que se señala algo, en bloques. */
    private static final double RANGE = 64;

    private OffscreenHud() {
    }

    public static void render(final class_332 graphics, final float partialTick, final int screenWidth, final int screenHeight) {
        final class_310 mc = class_310.method_1551();
        if (mc.field_1724 == null || mc.field_1687 == null || mc.field_1690.field_1842) return;

        final class_4184 camera = mc.field_1773.method_19418();
        for (final class_1297 e : mc.field_1687.method_18112()) {
            final class_2960 tex;
            // Only orbs owned by this player get an indicator.
            if (e instanceof LightOrbEntity orb && orb.getOwnerId() == mc.field_1724.method_5628()) {
                tex = LIGHT;
            } else if (e instanceof class_1542 item && item.method_6983().method_7909() instanceof BossArrowItem) {
                // Flecha del Réquiem como objeto suelto
                tex = ARROW;
            } else continue;
            // Compares squared distances, so the limit is 64 squared and no square root is taken.
            if (e.method_5858(mc.field_1724) > RANGE * RANGE) continue;
            // Aims at the interpolated position raised by half the entity's height.
            pointAt(graphics, mc, camera, e.method_30950(partialTick).method_1031(0, e.method_17682() / 2f, 0), tex, screenWidth, screenHeight);
        }
    }

    /** Dibuja junto al borde la flecha de {@code tex} hacia {@code target}, girada hacia él. */
    private static void pointAt(final class_332 graphics, final class_310 mc, final class_4184 camera, final class_243 target,
                                final class_2960 tex, final int screenWidth, final int screenHeight) {
        // Hacia dónde está respecto a donde miras
        final class_243 rel = target.method_1020(camera.method_19326());
        final Vector3f look = camera.method_19335();
        final Vector3f up = camera.method_19336();
        final Vector3f left = camera.method_35689();
        final double forward = rel.field_1352 * look.x() + rel.field_1351 * look.y() + rel.field_1350 * look.z();
        // The left axis is negated to give screen right, and the up axis likewise for screen down.
        final double right = -(rel.field_1352 * left.x() + rel.field_1351 * left.y() + rel.field_1350 * left.z());
        final double down = -(rel.field_1352 * up.x() + rel.field_1351 * up.y() + rel.field_1350 * up.z());

        final double cx = screenWidth / 2.0;
        final double cy = screenHeight / 2.0;

        // Si ya se ve en pantalla, lejos del borde, no hace falta indicador
        if (forward > 0.1) {
            final double fov = mc.field_1690.method_41808().method_41753() * class_3532.method_16436(
                    mc.field_1690.method_42454().method_41753(), 1.0, mc.field_1724.method_3118());
            final double tan = Math.tan(Math.toRadians(fov) / 2.0);
            // Both axes are scaled by half the screen height. For example, 1 to the right at
            // forward 10 with tan 0.5 on a 480-high screen lands 48 pixels right of centre.
            final double sx = cx + right / forward / tan * cy;
            final double sy = cy + down / forward / tan * cy;
            // Only on-screen points inside the margin are skipped. Anything at forward 0.1 or less
            // always gets an indicator.
            if (sx > MARGIN && sx < screenWidth - MARGIN && sy > MARGIN && sy < screenHeight - MARGIN) return;
        }

        // Dirección en pantalla; si está detrás, se lleva hacia abajo
        double dx = right, dy = forward < 0 ? Math.max(down, 0) - forward : down;
        final double len = Math.sqrt(dx * dx + dy * dy);
        // A point straight ahead or behind with no sideways part points straight down.
        if (len < 1e-4) { dx = 0; dy = 1; } else { dx /= len; dy /= len; }

        // Desde el centro hasta el margen del borde, en esa dirección
        final double hx = cx - MARGIN, hy = cy - MARGIN;
        // Stretches the direction to the nearer inset edge. On 480x270 with direction (0.6, 0.8),
        // t = min(376.7, 151.25), which places the icon at (330.75, 256).
        final double t = Math.min(dx == 0 ? Double.MAX_VALUE : hx / Math.abs(dx), dy == 0 ? Double.MAX_VALUE : hy / Math.abs(dy));
        final float ox = (float) (cx + dx * t);
        final float oy = (float) (cy + dy * t);

        final class_4587 pose = graphics.method_51448();
        pose.method_22903();
        pose.method_46416(ox, oy, 0.0F);
        // The angle is measured clockwise from screen up, so direction (0, 1) turns the icon by
        // pi.
        pose.method_22907(class_7833.field_40718.rotation((float) Math.atan2(dx, -dy)));
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.method_25290(tex, -SIZE / 2, -SIZE / 2, 0f, 0f, SIZE, SIZE, SIZE, SIZE);
        RenderSystem.disableBlend();
        pose.method_22909();
    }
}
