package net.valmeno.scr.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.valmeno.scr.SCRConfig;
import net.valmeno.scr.SCRMod;
import net.valmeno.scr.registry.SCRParticles;
import net.minecraft.class_243;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_5253;
import net.minecraft.class_5819;
import net.minecraft.class_5944;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_758;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;
import org.lwjgl.opengl.GL30;

/**
 * Client side of the Requiem mist: timed mist zones and the Rome area, their
 * combined intensity at the camera, classic fog planes and colour, a screen
 * veil while a shader pack is active, and the mist particles.
 */
public final class RequiemFogClient {

    // Classic fog colour target at full intensity.
    private static final float[] TINT = {0.66f, 0.62f, 0.72f};
    // The shader veil multiplies the frame by this at full strength.
    private static final float[] MULTIPLY = {0.62f, 0.56f, 0.70f};
    // Ticks a zone takes to fade in and out.
    private static final int FADE_IN = 30;
    private static final int FADE_OUT = 60;

    /**
     * Mist zones in insertion order. onClientTick drops expired ones, and clear() empties the list
     * when the level changes.
     */
    private static final List<Zone> ZONES = new ArrayList<>();
    private record Zone(class_243 center, float radius, long start, long end) {}

    // Strongest of the Rome intensity and every zone around the camera; zones fade
    // in and out over time and over the last 4 blocks of their radius.
    private static float intensity(class_243 camera, long now) {
        float k = romeIntensity(camera);
        for (Zone z : ZONES) {
            double d = camera.method_1022(z.center());
            if (d > z.radius()) continue;
            // Example: 15 ticks after start gives 15/30 = 0.5, and 30 ticks before end gives 30/60
            // = 0.5. Before the start tick the value is negative, so the zone adds nothing.
            float fade = Math.min(1f, Math.min((now - z.start()) / (float) FADE_IN, (z.end() - now) / (float) FADE_OUT));
            // Example: radius 12 and d = 10 give (12 - 10) / 4 = 0.5. From 4 blocks inside the
            // edge onward the factor is 1.
            float edge = (float) class_3532.method_15350((z.radius() - d) / 4.0, 0.0, 1.0);
            k = Math.max(k, fade * edge);
        }
        return class_3532.method_15363(k, 0f, 1f);
    }

    public static void add(class_243 center, float radius, int ticks) {
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) return;
        // The zone belongs to this level: a level the first tick has not seen yet drops the old level's state now.
        enterLevel(level);
        long now = level.method_8510();
        ZONES.add(new Zone(center, radius, now, now + ticks));
    }

    /**
     * Marks the Rome area (inclusive block bounds) as misty for the given number of ticks; floorY is the ground level
     * used for the cloud particles.
     */
    private static int romeMinX, romeMinZ, romeMaxX, romeMaxZ, romeFloor;
    private static long romeUntil = -1;
    private static float romeK;
    private static final float ROME_EDGE = 8f;   // fog fades out over this many blocks outside the area
    /**
     * A new call replaces the area and restarts the timer. romeK itself only ramps in
     * onClientTick.
     */
    public static void setRome(int minX, int minZ, int maxX, int maxZ, int floorY, int ticks) {
        class_638 level = class_310.method_1551().field_1687;
        if (level == null) return;
        enterLevel(level);
        // Adding 1 turns the inclusive block bounds into the far block edges. With maxX = 10 the
        // edge is at 11.0, so x = 10.9 still counts as inside.
        romeMinX = minX; romeMinZ = minZ; romeMaxX = maxX + 1; romeMaxZ = maxZ + 1; romeFloor = floorY;
        romeUntil = level.method_8510() + ticks;
    }

    /**
     * Horizontal distance outside the Rome area, 0 inside it.
     */
    private static double outsideRome(double x, double z) {
        // Example with minX 0 and stored maxX 11: x = 15 gives max(-15, 4) = 4. Inside the area
        // both terms are negative, so the result there is 0.
        double dx = Math.max(romeMinX - x, x - romeMaxX);
        double dz = Math.max(romeMinZ - z, z - romeMaxZ);
        return Math.max(0, Math.max(dx, dz));
    }

    private static float romeIntensity(class_243 pos) {
        // Example: 4 blocks outside gives romeK * (1 - 4/8) = romeK * 0.5. From 8 blocks out it is
        // 0.
        return romeK <= 0f ? 0f
                : romeK * class_3532.method_15363(1f - (float) outsideRome(pos.field_1352, pos.field_1350) / ROME_EDGE, 0f, 1f);
    }

    /**
     * The Rome mist strength at the camera, ignoring mist zones.
     */
    private static float cameraRomeFogIntensity() {
        class_310 mc = class_310.method_1551();
        return mc.field_1687 == null || romeK <= 0f ? 0f : romeIntensity(mc.field_1773.method_19418().method_19326());
    }

    /**
     * Optional render-path trace, enabled with -Dscr.fogDebug=true; logs at most once per interval while the camera is
     * in the Rome mist.
     */
    private static final boolean FOG_DEBUG = Boolean.getBoolean("scr.fogDebug");
    private static final long FOG_DEBUG_INTERVAL = TimeUnit.SECONDS.toNanos(5);
    /**
     * Starts one interval in the past so the first due frame can log at once.
     */
    private static long lastFogDebug = System.nanoTime() - FOG_DEBUG_INTERVAL;
    private static boolean fogDepthStageSeen;
    // Framebuffer bound during the depth stage, read only when a log line is due.
    @Nullable
    private static Integer fogFramebuffer;

    /** Called from the fog depth stage. */
    public static void recordFogFramebuffer() {
        if (!FOG_DEBUG) return;
        fogDepthStageSeen = true;
        // The framebuffer query runs only when a line is due and the camera is in the Rome mist.
        if (System.nanoTime() - lastFogDebug < FOG_DEBUG_INTERVAL || cameraRomeFogIntensity() <= 0f) return;
        fogFramebuffer = GL11.glGetInteger(GL30.GL_FRAMEBUFFER_BINDING);
    }

    /** Called at the end of the frame; logs if due and resets the per-frame state. */
    public static void finishFogFrame(String depthStage) {
        if (!FOG_DEBUG) return;
        long now = System.nanoTime();
        // Logs when the depth stage did not run this frame, or when it ran and captured a
        // framebuffer. A frame where it ran but skipped the capture is not logged.
        if (now - lastFogDebug >= FOG_DEBUG_INTERVAL && (!fogDepthStageSeen || fogFramebuffer != null)) {
            float k = cameraRomeFogIntensity();
            if (k > 0f) {
                // The interval restarts only when a line is written, so frames without mist do not
                // use it up.
                lastFogDebug = now;
                SCRMod.LOGGER.info("[SCR fog] romeK={} cameraK={} shader={} depthStage={} fbo={}",
                        romeK, k, isShaderPackInUse(), depthStage, fogFramebuffer == null ? "not-observed" : fogFramebuffer);
            }
        }
        // Cleared on every frame, logged or not, so a framebuffer from one frame is never reported
        // on a later one.
        fogDepthStageSeen = false;
        fogFramebuffer = null;
    }

    /** Strength of the depth mist for shader packs; zero when no shader pack is active. */
    static float shaderDepthStrength() {
        float k = currentIntensity();
        // The config value is a percentage: k = 0.5 and a setting of 60 give 0.3.
        return k > 0f && isShaderPackInUse() ? k * SCRConfig.get(SCRConfig.FOG_SHADER_DEPTH) / 100f : 0f;
    }

    // Iris/Oculus API, looked up by reflection so the mod runs without it;
    // re-queried at most once a second.
    private static Method shaderPackQuery;
    private static Object irisApi;
    private static boolean shaderApiUnavailable, shaderPackInUse;
    private static int shaderCheckCooldown;

    private static boolean isShaderPackInUse() {
        // onClientTick counts the cooldown down, so 20 means one real query per 20 ticks. After a
        // failure the cached result is returned from then on.
        if (shaderApiUnavailable || shaderCheckCooldown > 0) return shaderPackInUse;
        shaderCheckCooldown = 20;
        try {
            if (shaderPackQuery == null) {
                Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                // irisApi is set before shaderPackQuery, so a non-null shaderPackQuery always has
                // its receiver.
                irisApi = api.getMethod("getInstance").invoke(null);
                shaderPackQuery = api.getMethod("isShaderPackInUse");
            }
            // A null result fails the unboxing with a RuntimeException. That lands in the second
            // catch and disables the veil.
            shaderPackInUse = (Boolean) shaderPackQuery.invoke(irisApi);
        } catch (ClassNotFoundException e) {
            // The ordinary no-shader path.
            shaderApiUnavailable = true;
            SCRMod.LOGGER.debug("[SCR] No Iris/Oculus API found for the fog veil");
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            shaderApiUnavailable = true;
            shaderPackInUse = false;
            SCRMod.LOGGER.warn("[SCR] Iris/Oculus API failed; disabling the fog veil", e);
        }
        return shaderPackInUse;
    }

    /**
     * Full-screen mist veil drawn while a shader pack is active: a multiplicative pass that darkens and tints the
     * frame, then a haze gradient blended over it, denser at the top. Saves and restores the GL state it touches.
     */
    public static void renderShaderVeil(class_332 graphics) {
        float alpha = currentIntensity() * SCRConfig.get(SCRConfig.FOG_SHADER_VEIL) / 100f;
        if (alpha <= 0f || !isShaderPackInUse()) return;
        // The multiply reaches full strength at alpha 0.625, earlier than the haze does.
        float m = Math.min(1f, alpha * 1.6f);
        // GL state is read before anything changes so the finally block can put it back exactly.
        boolean depthTest = GL11.glIsEnabled(GL11.GL_DEPTH_TEST);
        boolean depthMask = GL11.glGetBoolean(GL11.GL_DEPTH_WRITEMASK);
        boolean blend = GL11.glIsEnabled(GL11.GL_BLEND);
        int srcRgb = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB);
        int dstRgb = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        int srcAlpha = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA);
        int dstAlpha = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        Matrix4f pose = graphics.method_51448().method_23760().method_23761();
        float w = graphics.method_51421(), h = graphics.method_51443();
        float r = class_3532.method_16439(m, 1f, MULTIPLY[0]), g = class_3532.method_16439(m, 1f, MULTIPLY[1]), b = class_3532.method_16439(m, 1f, MULTIPLY[2]);
        graphics.method_51452();   // pending GUI draws first, before our own GL calls
        class_5944 shader = RenderSystem.getShader();
        try {
            RenderSystem.disableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            // With DST_COLOR, ZERO the result is vertex colour times frame colour. A colour of 1
            // leaves the frame unchanged, and MULTIPLY darkens it.
            RenderSystem.blendFunc(GlStateManager.class_4535.DST_COLOR, GlStateManager.class_4534.ZERO);
            RenderSystem.setShader(class_757::method_34540);
            class_287 buf = class_289.method_1348().method_1349();
            buf.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            buf.method_22918(pose, 0, 0, 0).method_22915(r, g, b, 1f).method_1344();
            buf.method_22918(pose, 0, h, 0).method_22915(r, g, b, 1f).method_1344();
            buf.method_22918(pose, w, h, 0).method_22915(r, g, b, 1f).method_1344();
            buf.method_22918(pose, w, 0, 0).method_22915(r, g, b, 1f).method_1344();
            class_286.method_43433(buf.method_1326());
            // Second pass: haze blended over the multiply, denser toward the top.
            RenderSystem.defaultBlendFunc();
            int red = class_5253.class_5254.method_27765(HAZE_RGB), green = class_5253.class_5254.method_27766(HAZE_RGB), blue = class_5253.class_5254.method_27767(HAZE_RGB);
            // Example: alpha 0.4 gives top 51 and bottom 20 out of 255.
            int top = Math.round(alpha * 0.5f * 255);
            int bottom = Math.round(alpha * 0.2f * 255);
            buf.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
            buf.method_22918(pose, 0, 0, 0).method_1336(red, green, blue, top).method_1344();
            buf.method_22918(pose, 0, h, 0).method_1336(red, green, blue, bottom).method_1344();
            buf.method_22918(pose, w, h, 0).method_1336(red, green, blue, bottom).method_1344();
            buf.method_22918(pose, w, 0, 0).method_1336(red, green, blue, top).method_1344();
            class_286.method_43433(buf.method_1326());
        } finally {
            // Restored in finally so an exception while drawing does not leave the shader, blend
            // or depth state changed.
            RenderSystem.setShader(() -> shader);
            RenderSystem.blendFuncSeparate(srcRgb, dstRgb, srcAlpha, dstAlpha);
            if (!blend) RenderSystem.disableBlend();
            RenderSystem.depthMask(depthMask);
            if (depthTest) RenderSystem.enableDepthTest();
        }
    }

    // Colour of the veil's haze pass.
    private static final int HAZE_RGB = 0x4A425C;

    // Fog planes set by the last fogPlanes call, or null if unchanged.
    private static float @Nullable [] appliedPlanes;

    /** The near/far planes last applied by {@link #fogPlanes}, or null. */
    public static float @Nullable [] appliedPlanes() { return appliedPlanes; }

    /**
     * Terrain fog planes pulled in by the mist: near moves toward 0 and far toward the configured fog distance
     * (never beyond the original far). Returns null when the mist does not apply.
     */
    public static float @Nullable [] fogPlanes(class_758.class_4596 shape, float near, float far) {
        float k = currentIntensity();
        // Only this one shape is pulled in. Any other shape, or no mist, clears appliedPlanes so
        // readers do not see planes from an earlier call.
        if (k <= 0f || shape != class_758.class_4596.field_20946) {
            appliedPlanes = null;
            return null;
        }
        // Example: k = 0.5, near 100, far 200 and a configured 48 give near 50 and far 124.
        // Math.min keeps the target at or below far.
        appliedPlanes = new float[]{
                class_3532.method_16439(k, near, 0f),
                class_3532.method_16439(k, far, Math.min(SCRConfig.get(SCRConfig.FOG_DISTANCE), far))};
        return appliedPlanes;
    }

    /**
     * Blends the fog colour toward the mist tint, at most 75%. Returns false when the mist is absent.
     */
    public static boolean fogColor(float[] rgb) {
        // At full intensity the colour moves 75% of the way to TINT. rgb is changed in place and
        // needs at least 3 entries.
        float k = currentIntensity() * 0.75f;
        if (k <= 0f) return false;
        for (int i = 0; i < 3; i++) rgb[i] = class_3532.method_16439(k, rgb[i], TINT[i]);
        return true;
    }

    /** The mist intensity at the camera, 0-1. */
    private static float currentIntensity() {
        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null) return 0f;
        // Nothing to measure without zones and Rome presence.
        if (ZONES.isEmpty() && romeK <= 0f) return 0f;
        return intensity(mc.field_1773.method_19418().method_19326(), mc.field_1687.method_8510());
    }

    /** The current Rome presence, 0-1. */
    public static float romeIntensity() {
        return romeK;
    }

    /** Whether mist particles are spawned. */
    public static boolean particles = true;

    public static void onClientTick(class_310 mc) {
        // Counted down before the early return, so the shader query cooldown also runs out while
        // there is no level or player.
        shaderCheckCooldown = Math.max(0, shaderCheckCooldown - 1);
        if (mc.field_1687 == null || mc.field_1724 == null || mc.method_1493()) return;
        // A new level drops the old level's zones and Rome state before anything is measured.
        enterLevel(mc.field_1687);
        long now = mc.field_1687.method_8510();
        // Drop expired zones and zones starting more than 20 ticks from now.
        ZONES.removeIf(z -> now >= z.end() || now < z.start() - 20);
        class_5819 random = mc.field_1687.field_9229;
        class_243 eye = mc.field_1724.method_33571();
        // Rome presence fades in over 30 ticks and out over 60.
        romeK = class_3532.method_15363(romeK + (now < romeUntil ? 1f / 30f : -1f / 60f), 0f, 1f);

        if (!particles || !SCRConfig.get(SCRConfig.FOG_PARTICLES)) return;
        if (romeK > 0f) romeClouds(mc, random, eye);
        for (Zone zone : ZONES) {
            // Zones whose wall is more than 64 blocks from the eye spawn no particles.
            if (eye.method_1022(zone.center()) > zone.radius() + 64) continue;
            float fade = Math.min(1f, Math.min((now - zone.start()) / (float) FADE_IN, (zone.end() - now) / (float) FADE_OUT));
            // Up to 40 per tick, scaled by fade. A fade of 0 or below spawns none.
            for (int i = 0; i < 40 * fade; i++) {
                double angle = random.method_43058() * 6.2831855f;
                // Most particles hug the zone wall; the rest fill the interior.
                boolean wall = random.method_43057() < 0.6f;
                // Wall particles sit between 0.92 and 1.02 of the radius, so some land slightly
                // outside it. The square root spreads interior particles evenly over the disc area
                // instead of crowding the centre.
                double rad = wall ? zone.radius() * (0.92 + random.method_43058() * 0.1)
                        : Math.sqrt(random.method_43058()) * zone.radius();
                double x = zone.center().field_1352 + Math.cos(angle) * rad;
                double z = zone.center().field_1350 + Math.sin(angle) * rad;
                double y = zone.center().field_1351 + (wall ? -1 + random.method_43058() * 7 : random.method_43058() * 4);
                // The distance is compared squared, so the limit is written as 48 * 48.
                if (eye.method_1028(x, y, z) > 48 * 48) continue;
                mc.field_1687.method_8466(SCRParticles.REQUIEM_FOG.get(), true, x, y, z,
                        (random.method_43058() - 0.5) * 0.02, random.method_43058() * 0.005, (random.method_43058() - 0.5) * 0.02);
            }
        }
    }

    /**
     * Rome mist particles: clouds inside the area around the viewer, plus particles on the area's boundary walls.
     */
    private static void romeClouds(class_310 mc, class_5819 random, class_243 eye) {
        // Interior clouds within 40 blocks of the viewer, only inside the area.
        for (int i = 0; i < 12 * romeK; i++) {
            // The loop runs ceil(12 * romeK) times, for example 6 at romeK 0.5. Samples cover an
            // 80 by 80 square centred on the eye, and any outside the area are dropped, so fewer
            // may spawn.
            double x = eye.field_1352 + (random.method_43058() - 0.5) * 80;
            double z = eye.field_1350 + (random.method_43058() - 0.5) * 80;
            if (outsideRome(x, z) > 0) continue;
            // Never starts below romeFloor, even when the eye is less than 6 blocks above it.
            double y = Math.max(romeFloor, eye.field_1351 - 6) + random.method_43058() * 10;
            mc.field_1687.method_8466(SCRParticles.REQUIEM_FOG.get(),
                    false, x, y, z,
                    (random.method_43058() - 0.5) * 0.02, random.method_43058() * 0.005, (random.method_43058() - 0.5) * 0.02);
        }
        // Particles on the boundary walls near the viewer.
        for (int i = 0; i < 6 * romeK; i++) {
            // alongX samples x near the eye on the wall at romeMinZ or romeMaxZ. Otherwise it
            // samples z near the eye on the wall at romeMinX or romeMaxX.
            boolean alongX = random.method_43056();
            double x = alongX ? eye.field_1352 + (random.method_43058() - 0.5) * 80
                    : (random.method_43056() ? romeMinX : romeMaxX);
            double z = alongX ? (random.method_43056() ? romeMinZ : romeMaxZ)
                    : eye.field_1350 + (random.method_43058() - 0.5) * 80;
            // Drops points past the ends of the chosen wall.
            if (x < romeMinX || x > romeMaxX || z < romeMinZ || z > romeMaxZ) continue;
            // Measured at eye height, so only the horizontal distance counts.
            if (eye.method_1028(x, eye.field_1351, z) > 48 * 48) continue;
            mc.field_1687.method_8466(SCRParticles.REQUIEM_FOG.get(), false,
                    x, romeFloor - 1 + random.method_43058() * 9, z,
                    0, random.method_43058() * 0.005, 0);
        }
    }

    // Level the mist state belongs to; a change of level clears it.
    private static class_638 lastLevel;

    /** Makes the level the mist state belongs to, clearing the state when the level changed. */
    private static void enterLevel(class_638 level) {
        if (level != lastLevel) { lastLevel = level; clear(); }
    }

    /** Drops all mist state and forgets the current level. */
    public static void forget() {
        // After this the next tick sees a level change and clears once more, which does nothing
        // further.
        lastLevel = null;
        clear();
    }

    /** Drops mist zones and the Rome presence. */
    public static void clear() {
        ZONES.clear();
        romeUntil = -1;
        // Zeroing romeK ends the Rome mist at once instead of fading it out over 60 ticks.
        romeK = 0f;
    }
}
