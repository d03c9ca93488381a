// Stand-in for Minecraft's AttributeSupplier (class_5132): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_5132 {
    // DefaultAttributes: type -> supplier. Architectury's EntityAttributeRegistry and the vanilla types register here.
    private static final Map<class_1299<?>, class_5132> BY_TYPE = new HashMap<>();
    private final Map<class_1320, Double> instances;

    private class_5132(Map<class_1320, Double> instances) { this.instances = Collections.unmodifiableMap(instances); }
    public static class_5133 method_26861() { return new class_5133(); }
    public Map<class_1320, Double> instances() { return instances; }
    public static void register(class_1299<?> type, class_5132 supplier) { BY_TYPE.put(type, supplier); }
    /**
     * An unregistered type gets the living-entity defaults here; Minecraft's DefaultAttributes
     * lookup has no such fallback.
     */
    public static class_5132 forType(class_1299<?> type) {
        class_5132 s = BY_TYPE.get(type);
        return s != null ? s : class_1309.method_26827().method_26866();
    }

    public static class class_5133 {
        private final Map<class_1320, Double> instances = new LinkedHashMap<>();

        public class_5133 method_26867(class_1320 a) { instances.put(a, a.method_6169()); return this; }
        public class_5133 method_26868(class_1320 a, double base) { instances.put(a, base); return this; }
        public class_5132 method_26866() { return new class_5132(new LinkedHashMap<>(instances)); }
    }
}
