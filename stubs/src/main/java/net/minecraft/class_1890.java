// Stand-in for Minecraft's EnchantmentHelper (class_1890): the Looting level, read from the stack's "Enchantments" tag as vanilla stores it.
package net.minecraft;

public final class class_1890 {
    /** getMobLooting: the level of minecraft:looting on the entity's main-hand stack. */
    public static int method_8226(class_1309 entity) {
        class_2487 tag = entity.method_6047().method_7969();
        if (tag != null) for (class_2520 e : tag.method_10554("Enchantments", 10))
            if (e instanceof class_2487 c && "minecraft:looting".equals(c.method_10558("id"))) return class_3532.method_15340(c.method_10550("lvl"), 0, 255);
        return 0;
    }
}
