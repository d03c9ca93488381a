// Stand-in for Minecraft's Item (class_1792): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> field_8003 = new HashMap<>();
    private final int maxStackSize, maxDamage;
    private final boolean fireResistant;
    private String descriptionId;

    public class_1792(class_1792.class_1793 p) { maxStackSize = p.maxStackSize; maxDamage = p.maxDamage; fireResistant = p.fireResistant; }
    @Override public class_1792 method_8389() { return this; }
    public static class_1792 method_7867(class_2248 block) { return field_8003.getOrDefault(block, class_1802.field_8162); }
    protected static void byBlock(class_2248 block, class_1792 item) { field_8003.putIfAbsent(block, item); }

    public int method_7882() { return maxStackSize; }
    public boolean method_7846() { return maxDamage > 0; }
    public boolean method_24358() { return fireResistant; }

    // ---- hooks with vanilla's default behaviour
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) { return class_1271.method_22430(player.method_5998(hand)); }
    public class_1269 method_7884(class_1838 context) { return class_1269.field_5811; }
    public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) { return stack; }
    public void method_7840(class_1799 stack, class_1937 level, class_1309 entity, int timeLeft) { }
    public void method_7888(class_1799 stack, class_1937 level, class_1297 entity, int slot, boolean selected) { }
    public void method_7851(class_1799 stack, class_1937 level, List<class_2561> lines, class_1836 flag) { }
    public class_1839 method_7853(class_1799 stack) { return class_1839.field_8952; }
    public int method_7881(class_1799 stack) { return 0; }
    public boolean method_7886(class_1799 stack) { return stack.method_7942(); }
    public boolean method_31567(class_1799 stack) { return stack.method_7986(); }
    public int method_31569(class_1799 stack) { return Math.round(13.0F - stack.method_7919() * 13.0F / maxDamage); }
    public int method_31571(class_1799 stack) {
        float f = Math.max(0.0F, (maxDamage - (float) stack.method_7919()) / maxDamage);
        return class_3532.method_15369(f / 3.0F, 1.0F, 1.0F);
    }

    // ---- names
    protected String method_7869() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            if (id == null) return "item.unregistered_sadface";
            descriptionId = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return descriptionId;
    }
    public String method_7876() { return method_7869(); }
    public String method_7866(class_1799 stack) { return method_7876(); }
    public class_2561 method_7848() { return class_2561.method_43471(method_7876()); }
    public class_2561 method_7864(class_1799 stack) { return class_2561.method_43471(method_7866(stack)); }
    /**
     * Vanilla prints only the id's path, while this prints the whole id, or null when the item is
     * unregistered.
     */
    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    public static class class_1793 {
        private int maxStackSize = 64, maxDamage;
        private boolean fireResistant;

        public class_1793() { }
        /**
         * Unlike vanilla, which throws when a durability is already set, this accepts any stack
         * size.
         */
        public class_1793 method_7889(int n) { maxStackSize = n; return this; }
        public class_1793 method_7895(int d) { maxDamage = d; maxStackSize = 1; return this; }
        /**
         * The rarity is ignored here, whereas vanilla stores it.
         */
        public class_1793 method_7894(class_1814 r) { return this; }
        public class_1793 method_24359() { fireResistant = true; return this; }
    }
}
