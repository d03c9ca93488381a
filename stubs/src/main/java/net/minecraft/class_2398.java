// Stand-in for Minecraft's ParticleTypes (class_2398): only what jcraft_scr uses, registered into class_7923 (ids of the unnamed constants are best guesses).
package net.minecraft;

public class class_2398 {
    /**
     * Unlike vanilla, these types carry no codec or deserializer, so particle options cannot be
     * written or read through them.
     */
    public static final class_2400 field_11205 = simple("crit");
    public static final class_2400 field_11207 = simple("end_rod");
    public static final class_2400 field_11208 = simple("enchanted_hit");
    public static final class_2400 field_11216 = simple("dragon_breath");
    public static final class_2400 field_11224 = simple("note");
    public static final class_2400 field_11249 = simple("witch");
    public static final class_2400 field_11251 = simple("smoke");
    public static final class_2400 field_22246 = simple("soul_fire_flame");
    public static final class_2400 field_29643 = simple("electric_spark");
    public static final class_2396<class_2390> field_11212 = register("dust", new class_2396<class_2390>() {});
    public static final class_2396<class_5743> field_28079 = register("dust_color_transition", new class_2396<class_5743>() {});

    private static class_2400 simple(String id) { return register(id, new class_2400(false)); }

    private static <T extends class_2396<?>> T register(String id, T type) { return class_2378.method_10230(class_7923.field_41180, new class_2960("minecraft", id), type); }
}
