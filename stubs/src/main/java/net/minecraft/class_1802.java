// Stand-in for Minecraft's Items (class_1802): only what jcraft_scr uses.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = reg("air", new class_1792(new class_1792.class_1793()));
    /**
     * Unlike vanilla, bread and the golden apple are not food and the helmet is no armour.
     */
    public static final class_1792 field_8229 = reg("bread", new class_1792(new class_1792.class_1793()));
    public static final class_1792 field_8463 = reg("golden_apple", new class_1792(new class_1792.class_1793().method_7894(class_1814.field_8903)));
    public static final class_1792 field_8862 = reg("golden_helmet", new class_1792(new class_1792.class_1793().method_7895(77)));
    public static final class_1792 field_8288 = reg("totem_of_undying", new class_1792(new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8907)));

    private static class_1792 reg(String id, class_1792 item) { return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), item); }
}
