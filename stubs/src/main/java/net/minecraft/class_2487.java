// Stand-in for Minecraft's CompoundTag (class_2487): named tags; typed getters default like vanilla (0, "", empty).
package net.minecraft;

import java.util.*;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new HashMap<>();

    public class_2487() {}

    @Override public byte method_10711() { return 10; }
    @Override public class_2520 method_10707() { return method_10553(); }
    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((k, v) -> copy.tags.put(k, v.method_10707()));
        return copy;
    }

    /**
     * A null tag throws NullPointerException here, where vanilla throws IllegalArgumentException.
     */
    public class_2520 method_10566(String key, class_2520 tag) { return tags.put(key, Objects.requireNonNull(tag, "Null value for " + key)); }
    public void method_10551(String key) { tags.remove(key); }
    public Set<String> method_10541() { return tags.keySet(); }
    public boolean method_33133() { return tags.isEmpty(); }
    public boolean method_10545(String key) { return tags.containsKey(key); }
    public byte method_10540(String key) { class_2520 t = tags.get(key); return t == null ? 0 : t.method_10711(); }
    // Type 99 matches any number.
    public boolean method_10573(String key, int type) { int t = method_10540(key); return t == type || type == 99 && t >= 1 && t <= 6; }

    public void method_10567(String key, byte v) { tags.put(key, class_2481.method_23233(v)); }
    public void method_10575(String key, short v) { tags.put(key, class_2516.method_23254(v)); }
    public void method_10556(String key, boolean v) { tags.put(key, class_2481.method_23234(v)); }
    public void method_10569(String key, int v) { tags.put(key, class_2497.method_23247(v)); }
    public void method_10544(String key, long v) { tags.put(key, class_2503.method_23251(v)); }
    public void method_10548(String key, float v) { tags.put(key, class_2494.method_23244(v)); }
    public void method_10549(String key, double v) { tags.put(key, class_2489.method_23241(v)); }
    public void method_10582(String key, String v) { tags.put(key, class_2519.method_23256(v)); }
    public void method_10539(String key, int[] v) { tags.put(key, new class_2495(v)); }
    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        method_10539(key, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private class_2514 number(String key) { return tags.get(key) instanceof class_2514 n ? n : null; }
    public byte method_10571(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10698(); }
    public boolean method_10577(String key) { return method_10571(key) != 0; }
    public int method_10550(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10701(); }
    public long method_10537(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10699(); }
    public float method_10583(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10700(); }
    public double method_10574(String key) { class_2514 n = number(key); return n == null ? 0 : n.method_10697(); }
    public String method_10558(String key) { return tags.get(key) instanceof class_2519 s ? s.method_10714() : ""; }
    public int[] method_10561(String key) { return tags.get(key) instanceof class_2495 a ? a.method_10588() : new int[0]; }
    public long[] method_10565(String key) { return tags.get(key) instanceof class_2501 a ? a.method_10615() : new long[0]; }
    public class_2487 method_10562(String key) { return tags.get(key) instanceof class_2487 c ? c : new class_2487(); }
    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 l && (l.isEmpty() || l.method_10601() == type) ? l : new class_2499();
    }
    public boolean method_25928(String key) { return tags.get(key) instanceof class_2495 a && a.method_10588().length == 4; }
    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        if (a.length != 4) throw new IllegalArgumentException("Could not read UUID. Expected int-array of length 4, got " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    @Override public boolean equals(Object o) { return o == this || o instanceof class_2487 c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    @Override public String toString() {
        StringJoiner out = new StringJoiner(",", "{", "}");
        new TreeMap<>(tags).forEach((k, v) -> out.add(k + ":" + v));
        return out.toString();
    }
}
