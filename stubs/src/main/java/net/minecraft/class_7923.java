// Stand-in for Minecraft's BuiltInRegistries (class_7923): the static registries, all held by the root registry field_41167.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

/**
 * Holds only these registries, where vanilla's BuiltInRegistries has many more, such as game
 * events and recipe types.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class class_7923 {
    private static final class_2370<class_2378<?>> ROOT = new class_2370<>(class_5321.method_29180(new class_2960("minecraft", "root")), Lifecycle.stable());
    public static final class_2378<? extends class_2378<?>> field_41167 = ROOT;
    public static final class_7922<class_2248> field_41175 = defaulted(class_7924.field_41254, "air");
    public static final class_7922<class_3611> field_41173 = defaulted(class_7924.field_41270, "empty");
    public static final class_2378<class_1291> field_41174 = simple(class_7924.field_41208);
    public static final class_2378<class_3414> field_41172 = simple(class_7924.field_41225);
    public static final class_7922<class_1299<?>> field_41177 = defaulted(class_7924.field_41266, "pig");
    public static final class_7922<class_1792> field_41178 = defaulted(class_7924.field_41197, "air");
    public static final class_2378<class_2396<?>> field_41180 = simple(class_7924.field_41210);
    public static final class_2378<class_2591<?>> field_41181 = simple(class_7924.field_41255);
    public static final class_2378<class_1320> field_41190 = simple(class_7924.field_41251);
    public static final class_2378<class_7151<?>> field_41147 = simple(class_7924.field_41231);
    public static final class_2378<class_3773> field_41146 = simple(class_7924.field_41227);
    public static final class_2378<class_3448<?>> field_41193 = simple(class_5321.method_29180(new class_2960("minecraft", "stat_type")));
    public static final class_2378<class_2960> field_41183 = simple(class_5321.method_29180(new class_2960("minecraft", "custom_stat")));
    public static final class_2378<class_1761> field_44687 = simple(class_7924.field_44688);

    // Not vanilla: creates a registry and adds it to the root under its key (also for other mods' registries).
    public static <T> class_2370<T> simple(class_5321<? extends class_2378<T>> key) { return add(new class_2370<>(key, Lifecycle.stable())); }
    public static <T> class_2348<T> defaulted(class_5321<? extends class_2378<T>> key, String defaultId) { return add(new class_2348<>(defaultId, key, Lifecycle.stable(), false)); }
    public static <R extends class_2378<?>> R add(R registry) {
        class_2378.method_39197((class_2378) ROOT, (class_5321) class_5321.method_29179((class_5321) ROOT.method_30517(), registry.method_30517().method_29177()), registry);
        return registry;
    }
}
