// Stand-in for Minecraft's ItemStack (class_1799): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1935) null);
    private final class_1792 item;
    private int count;
    private class_2487 tag;

    public class_1799(class_1935 like) { this(like, 1); }
    public class_1799(class_1935 like, int count) { item = like == null ? null : like.method_8389(); this.count = count; }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public boolean method_31574(class_1792 i) { return method_7909() == i; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int n) { count = n; }
    public void method_7933(int n) { count += n; }
    public void method_7934(int n) { count -= n; }
    public int method_7914() { return method_7909().method_7882(); }
    public boolean method_7946() { return method_7914() > 1 && !method_7986(); }
    public class_1799 method_7971(int n) {
        int k = Math.min(n, method_7947());
        class_1799 part = method_46651(k);
        method_7934(k);
        return part;
    }
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        if (tag != null) c.tag = tag.method_10553();
        return c;
    }
    public class_1799 method_46651(int n) {
        if (method_7960()) return field_8037;
        class_1799 c = method_7972();
        c.count = n;
        return c;
    }

    // ---- NBT
    public boolean method_7985() { return tag != null && !method_7960(); }
    public class_2487 method_7969() { return tag; }
    public class_2487 method_7948() { if (tag == null) tag = new class_2487(); return tag; }
    public class_2487 method_7941(String key) { return tag != null && tag.method_10573(key, 10) ? tag.method_10562(key) : null; }
    public class_2487 method_7911(String key) {
        if (method_7948().method_10573(key, 10)) return tag.method_10562(key);
        class_2487 c = new class_2487();
        tag.method_10566(key, c);
        return c;
    }
    public void method_7983(String key) {
        if (tag != null && tag.method_10545(key)) { tag.method_10551(key); if (tag.method_33133()) tag = null; }
    }
    public boolean method_7942() { return tag != null && !tag.method_10554("Enchantments", 10).isEmpty(); }
    public int method_7919() { return tag == null ? 0 : tag.method_10550("Damage"); }
    public boolean method_7986() { return method_7909().method_7846() && method_7919() > 0; }
    public class_2487 method_7953(class_2487 t) {
        class_2960 id = class_7923.field_41178.method_10221(method_7909());
        t.method_10582("id", id == null ? "minecraft:air" : id.toString());
        t.method_10567("Count", (byte) count);
        if (tag != null) t.method_10566("tag", tag.method_10553());
        return t;
    }
    public static class_1799 method_7915(class_2487 t) {
        class_2960 id = class_2960.method_12829(t.method_10558("id"));
        class_1792 i = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
        if (i == null) return field_8037;
        class_1799 s = new class_1799(i, t.method_10571("Count"));
        if (t.method_10573("tag", 10)) s.tag = t.method_10562("tag").method_10553();
        return s;
    }
    // ContainerHelper-style list (de)serialisation with a "Slot" byte, used by LivingEntity and Inventory.
    public static class_2499 saveAll(List<class_1799> items) {
        class_2499 list = new class_2499();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).method_7960()) continue;
            class_2487 c = items.get(i).method_7953(new class_2487());
            c.method_10567("Slot", (byte) i);
            list.add(c);
        }
        return list;
    }
    public static void loadAll(class_2499 list, List<class_1799> items) {
        for (class_2520 e : list) {
            class_2487 c = (class_2487) e;
            int slot = c.method_10571("Slot") & 255;
            if (slot < items.size()) items.set(slot, method_7915(c));
        }
    }
    public static boolean method_7973(class_1799 a, class_1799 b) {
        return a.method_7960() && b.method_7960() || a.method_7947() == b.method_7947() && method_31577(a, b);
    }
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && (a.method_7960() && b.method_7960() || Objects.equals(a.tag, b.tag));
    }

    // ---- item hooks
    public class_1271<class_1799> method_7913(class_1937 level, class_1657 player, class_1268 hand) { return method_7909().method_7836(level, player, hand); }
    /**
     * Unlike vanilla, no adventure-mode placement rule is checked and no item-used stat is
     * awarded; the call goes straight to the item.
     */
    public class_1269 method_7981(class_1838 context) { return method_7909().method_7884(context); }
    public class_1799 method_7910(class_1937 level, class_1309 entity) { return method_7909().method_7861(this, level, entity); }
    public void method_7930(class_1937 level, class_1309 entity, int timeLeft) { method_7909().method_7840(this, level, entity, timeLeft); }
    public void method_7917(class_1937 level, class_1297 entity, int slot, boolean selected) {
        if (!method_7960()) item.method_7888(this, level, entity, slot, selected);
    }
    public int method_7935() { return method_7909().method_7881(this); }
    /**
     * Unlike vanilla, a custom name in the stack's display tag is not read, so the item's own name
     * is always used.
     */
    public class_2561 method_7964() { return method_7909().method_7864(this); }
    @Override public String toString() { return method_7947() + " " + method_7909(); }
}
