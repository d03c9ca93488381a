// Stand-in for Minecraft's MobEffectInstance (class_1293): only what jcraft_scr uses.
package net.minecraft;

public class class_1293 {
    private final class_1291 effect;
    private int duration, amplifier;
    private boolean ambient, visible, showIcon;

    public class_1293(class_1291 effect, int duration) { this(effect, duration, 0); }
    public class_1293(class_1291 effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
        this.ambient = ambient; this.visible = visible; this.showIcon = showIcon;
    }
    public class_1293(class_1293 o) { this(o.effect, o.duration, o.amplifier, o.ambient, o.visible, o.showIcon); }
    public class_1291 method_5579() { return effect; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5592() { return showIcon; }
    public boolean method_48559() { return duration == -1; }

    // Stronger amplifier or a longer run of the same amplifier replaces this one, as vanilla (no hidden effect kept).
    public boolean method_5590(class_1293 o) {
        boolean changed = false;
        if (o.amplifier > amplifier) { amplifier = o.amplifier; duration = o.duration; changed = true; }
        else if (o.amplifier == amplifier && shorterThan(o)) { duration = o.duration; changed = true; }
        if (!o.ambient && ambient || changed) { ambient = o.ambient; changed = true; }
        if (o.visible != visible) { visible = o.visible; changed = true; }
        if (o.showIcon != showIcon) { showIcon = o.showIcon; changed = true; }
        return changed;
    }
    private boolean shorterThan(class_1293 o) { return !method_48559() && (duration < o.duration || o.method_48559()); }

    // One tick: applies the effect when due, counts down, and tells whether time remains.
    public boolean method_5585(class_1309 entity) {
        // Any nonzero duration counts as time left, so a negative one other than -1 keeps ticking
        // down, while Minecraft counts only -1 and positive durations.
        if (duration == 0) return false;
        if (effect.method_5552(method_48559() ? entity.field_6012 : duration, amplifier)) effect.method_5572(entity, amplifier);
        if (!method_48559()) duration--;
        return duration != 0;
    }
    public class_2487 method_5582(class_2487 t) {
        t.method_10582("Id", String.valueOf(class_7923.field_41174.method_10221(effect)));
        t.method_10569("Amplifier", amplifier);
        t.method_10569("Duration", duration);
        t.method_10556("Ambient", ambient);
        t.method_10556("ShowParticles", visible);
        t.method_10556("ShowIcon", showIcon);
        return t;
    }
    public static class_1293 method_5583(class_2487 t) {
        class_1291 e = class_7923.field_41174.method_10223(new class_2960(t.method_10558("Id")));
        return e == null ? null : new class_1293(e, t.method_10550("Duration"), t.method_10550("Amplifier"),
                t.method_10577("Ambient"), t.method_10577("ShowParticles"), t.method_10577("ShowIcon"));
    }
    /**
     * Always prints the x count and raw ticks, while Minecraft drops the count at amplifier zero
     * and notes hidden particles or icon.
     */
    @Override public String toString() { return effect.method_5567() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
