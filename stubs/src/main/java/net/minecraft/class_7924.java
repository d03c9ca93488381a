// Stand-in for Minecraft's Registries (class_7924): the keys of the registries.
package net.minecraft;

/**
 * Holds only these keys, where vanilla's Registries names many more, such as game events and
 * recipe types.
 */
public class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<class_3611>> field_41270 = key("fluid");
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<class_1291>> field_41208 = key("mob_effect");
    public static final class_5321<class_2378<class_3414>> field_41225 = key("sound_event");
    public static final class_5321<class_2378<class_2396<?>>> field_41210 = key("particle_type");
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = key("entity_type");
    public static final class_5321<class_2378<class_2591<?>>> field_41255 = key("block_entity_type");
    public static final class_5321<class_2378<class_1320>> field_41251 = key("attribute");
    public static final class_5321<class_2378<class_3195>> field_41246 = key("worldgen/structure");
    public static final class_5321<class_2378<class_7151<?>>> field_41231 = key("worldgen/structure_type");
    public static final class_5321<class_2378<class_3773>> field_41227 = key("worldgen/structure_piece");
    public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome");
    public static final class_5321<class_2378<class_8110>> field_42534 = key("damage_type");
    public static final class_5321<class_2378<class_1937>> field_41223 = key("dimension");
    public static final class_5321<class_2378<class_1761>> field_44688 = key("creative_mode_tab");

    private static <T> class_5321<class_2378<T>> key(String path) { return class_5321.method_29180(new class_2960("minecraft", path)); }
}
