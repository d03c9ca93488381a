// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the host and the addon need, registered with vanilla ids.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().method_9634().method_26250()));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16023).method_9629(1.5F, 6.0F)));
    public static final class_2248 field_10164 = register("lava", new class_2404(class_3612.field_15908, class_4970.class_2251.method_9637().method_31710(class_3620.field_16002).method_9632(100.0F).method_9631(s -> 15)));
    /**
     * Fire is a plain block here, with no spreading or burning out, whereas vanilla gives it its
     * own fire block class.
     */
    public static final class_2248 field_10036 = register("fire", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16002).method_9634().method_9631(s -> 15)));
    public static final class_2248 field_10540 = register("obsidian", new class_2248(class_4970.class_2251.method_9637().method_31710(class_3620.field_16009).method_9629(50.0F, 1200.0F)));

    public static final class_2248 field_10223 = register("jukebox", new class_2387(class_4970.class_2251.method_9637().method_31710(class_3620.field_16000).method_9629(2.0F, 6.0F)));
    public static final class_2248 field_10034 = register("chest", new class_2281(class_4970.class_2251.method_9637().method_9632(2.5F)));

    private static class_2248 register(String id, class_2248 block) { return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), block); }
}
