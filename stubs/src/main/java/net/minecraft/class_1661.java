// Stand-in for Minecraft's Inventory (class_1661): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;

public class class_1661 implements class_1263 {
    public final class_2371<class_1799> field_7547 = class_2371.method_10213(36, class_1799.field_8037);
    public final class_2371<class_1799> field_7548 = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> field_7544 = class_2371.method_10213(1, class_1799.field_8037);
    private final List<class_2371<class_1799>> compartments = List.of(field_7547, field_7548, field_7544);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) { field_7546 = player; }
    public class_1799 method_7391() { return field_7545 >= 0 && field_7545 < 9 ? field_7547.get(field_7545) : class_1799.field_8037; }

    // Flat slot index as vanilla: 0-35 main (0-8 hotbar), 36-39 armour, 40 offhand.
    @Override public int method_5439() { return 41; }
    @Override public class_1799 method_5438(int slot) {
        for (class_2371<class_1799> c : compartments) { if (slot < c.size()) return slot >= 0 ? c.get(slot) : class_1799.field_8037; slot -= c.size(); }
        return class_1799.field_8037;
    }
    @Override public void method_5447(int slot, class_1799 s) {
        for (class_2371<class_1799> c : compartments) { if (slot < c.size()) { c.set(slot, s); return; } slot -= c.size(); }
    }
    @Override public void method_5448() { compartments.forEach(List::clear); }

    // Adds as much as fits (same item and tag first, then free main slots); the stack shrinks by what was added.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.method_7947();
        // Vanilla first tries to stack onto the selected hotbar slot and then the offhand before
        // scanning the main slots; here only the 36 main slots are scanned, in index order.
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++)
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 s = field_7547.get(i);
                if (pass == 1 && s.method_7960()) {
                    int n = Math.min(stack.method_7947(), stack.method_7914());
                    field_7547.set(i, stack.method_46651(n));
                    stack.method_7934(n);
                } else if (pass == 0 && !s.method_7960() && s.method_7946() && class_1799.method_31577(s, stack)) {
                    int n = Math.min(stack.method_7947(), s.method_7914() - s.method_7947());
                    if (n > 0) { s.method_7933(n); stack.method_7934(n); }
                }
            }
        if (!stack.method_7960() && field_7546 != null && field_7546.method_31549().field_7477) stack.method_7939(0);
        return stack.method_7947() < before;
    }
    // Removes up to max matching items (max 0: count only; -1: all) from this inventory and the given container.
    public int method_29280(Predicate<class_1799> match, int max, class_1263 other) {
        int n = 0;
        List<class_1263> all = other == null ? List.of(this) : List.of(this, other);
        for (class_1263 c : all)
            for (int i = 0; i < c.method_5439(); i++) {
                class_1799 s = c.method_5438(i);
                if (s.method_7960() || !match.test(s)) continue;
                int take = max < 0 ? s.method_7947() : Math.min(max - n, s.method_7947());
                if (max == 0) take = s.method_7947();
                n += take;
                if (max != 0) { s.method_7934(take); if (s.method_7960()) c.method_5447(i, class_1799.field_8037); }
            }
        return n;
    }
    public void method_7381() {
        for (class_2371<class_1799> c : compartments)
            for (int i = 0; i < c.size(); i++)
                if (!c.get(i).method_7960()) c.get(i).method_7917(field_7546.method_37908(), field_7546, i, field_7545 == i);
    }
    // Saved as vanilla: main 0-35, armour 100-103, offhand 150 in a "Slot" byte.
    public class_2499 method_7384(class_2499 list) {
        int[] base = {0, 100, 150};
        for (int k = 0; k < 3; k++) {
            class_2371<class_1799> c = compartments.get(k);
            for (int i = 0; i < c.size(); i++) {
                if (c.get(i).method_7960()) continue;
                class_2487 t = c.get(i).method_7953(new class_2487());
                t.method_10567("Slot", (byte) (base[k] + i));
                list.add(t);
            }
        }
        return list;
    }
    public void method_7397(class_2499 list) {
        method_5448();
        for (class_2520 e : list) {
            class_2487 t = (class_2487) e;
            int slot = t.method_10571("Slot") & 255;
            class_1799 s = class_1799.method_7915(t);
            if (s.method_7960()) continue;
            if (slot < 36) field_7547.set(slot, s);
            else if (slot >= 100 && slot < 104) field_7548.set(slot - 100, s);
            else if (slot == 150) field_7544.set(0, s);
        }
    }
    public void copyTo(class_1661 o) {
        for (int i = 0; i < method_5439(); i++) o.method_5447(i, method_5438(i).method_7972());
        o.field_7545 = field_7545;
    }
}
