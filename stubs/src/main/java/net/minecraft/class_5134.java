// Stand-in for Minecraft's Attributes (class_5134): only what jcraft_scr uses.
package net.minecraft;

public class class_5134 {
    public static final class_1320 field_23716 = reg("generic.max_health", 20.0, 1.0, 1024.0);
    public static final class_1320 field_23717 = reg("generic.follow_range", 32.0, 0.0, 2048.0);
    public static final class_1320 field_23718 = reg("generic.knockback_resistance", 0.0, 0.0, 1.0);
    public static final class_1320 field_23719 = reg("generic.movement_speed", 0.7, 0.0, 1024.0);
    public static final class_1320 field_23721 = reg("generic.attack_damage", 2.0, 0.0, 2048.0);
    public static final class_1320 field_23722 = reg("generic.attack_knockback", 0.0, 0.0, 5.0);
    public static final class_1320 field_23723 = reg("generic.attack_speed", 4.0, 0.0, 1024.0);
    public static final class_1320 field_23724 = reg("generic.armor", 0.0, 0.0, 30.0);
    public static final class_1320 field_23725 = reg("generic.armor_toughness", 0.0, 0.0, 20.0);

    private static class_1320 reg(String id, double def, double min, double max) {
        return class_2378.method_10230(class_7923.field_41190, new class_2960("minecraft", id), new class_1329("attribute.name." + id, def, min, max));
    }
}
