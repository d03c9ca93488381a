// Stand-in for Minecraft's AbstractClientPlayer (class_742): only what jcraft_scr uses.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    public class_742(class_638 level, GameProfile profile) { super(level, new class_2338(0, 0, 0), 0.0F, profile); }
    /** As vanilla: flying and movement speed widen the view; scaled by the fovEffectScale option (no bow zoom). */
    public float method_3118() {
        float f = method_31549().field_7479 ? 1.1F : 1.0F;
        f *= ((float) method_26825(class_5134.field_23719) / 0.1F + 1.0F) / 2.0F;
        if (Float.isNaN(f) || Float.isInfinite(f)) f = 1.0F;
        return class_3532.method_16439(class_310.method_1551().field_1690.method_42454().method_41753().floatValue(), 1.0F, f);
    }
}
