// Stand-in for Minecraft's MobEffects (class_1294): only what jcraft_scr uses.
package net.minecraft;

public class class_1294 {
    public static final class_1291 field_5909 = reg("slowness", new Fx(class_4081.field_18272, 5926017, 0, 0)
            .method_5566(class_5134.field_23719, "7107DE5E-7CE8-4030-940E-514C1F160890", -0.15, class_1322.class_1323.field_6331));
    public static final class_1291 field_5924 = reg("regeneration", new Fx(class_4081.field_18271, 13458603, 50, 1));
    public static final class_1291 field_5907 = reg("resistance", new Fx(class_4081.field_18271, 10044730, 0, 0));
    public static final class_1291 field_5918 = reg("fire_resistance", new Fx(class_4081.field_18271, 14981690, 0, 0));
    public static final class_1291 field_5919 = reg("blindness", new Fx(class_4081.field_18272, 2039587, 0, 0));
    public static final class_1291 field_5899 = reg("poison", new Fx(class_4081.field_18272, 5149489, 25, 2));
    public static final class_1291 field_5898 = reg("absorption", new Fx(class_4081.field_18271, 2445989, 0, 3));
    public static final class_1291 field_5912 = reg("glowing", new Fx(class_4081.field_18273, 9740385, 0, 0));
    public static final class_1291 field_38092 = reg("darkness", new Fx(class_4081.field_18272, 2696993, 0, 0));

    private static class_1291 reg(String id, class_1291 e) { return class_2378.method_10230(class_7923.field_41174, new class_2960("minecraft", id), e); }

    // kind: 1 regeneration (heal), 2 poison (hurt down to 1), 3 absorption (extra hearts while active)
    private static final class Fx extends class_1291 {
        private final int interval, kind;

        Fx(class_4081 c, int color, int interval, int kind) { super(c, color); this.interval = interval; this.kind = kind; }
        @Override public boolean method_5552(int duration, int amp) {
            if (interval == 0) return false;
            int k = interval >> amp;
            return k <= 0 || duration % k == 0;
        }
        @Override public void method_5572(class_1309 e, int amp) {
            if (kind == 1 && e.method_6032() < e.method_6063()) e.method_6025(1.0F);
            else if (kind == 2 && e.method_6032() > 1.0F) e.method_5643(e.method_48923().method_48831(), 1.0F);
        }
        @Override public void method_5555(class_1309 e, int amp) {
            super.method_5555(e, amp);
            if (kind == 3) e.method_6073(e.method_6067() + 4 * (amp + 1));
        }
        @Override public void method_5562(class_1309 e, int amp) {
            super.method_5562(e, amp);
            if (kind == 3) e.method_6073(e.method_6067() - 4 * (amp + 1));
        }
    }
}
