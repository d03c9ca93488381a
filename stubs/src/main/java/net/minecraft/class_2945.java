// Stand-in for Minecraft's SynchedEntityData (class_2945): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

public class class_2945 {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values = new LinkedHashMap<>();

    public class_2945(class_1297 entity) { this.entity = entity; }
    /**
     * Ids come from one counter for all classes, and the owner is ignored; vanilla numbers them
     * per entity class.
     */
    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) { return new class_2940<>(IDS.getAndIncrement(), serializer); }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.method_12713() + "!");
        values.put(key, value);
    }
    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Unknown data " + key + " for " + entity);
        return (T) values.get(key);
    }
    public <T> void method_12778(class_2940<T> key, T value) {
        // Stacks with equal contents count as unchanged here; vanilla compares with equals and
        // also marks the entry dirty.
        if (!same(method_12789(key), value)) { values.put(key, value); entity.method_5674(key); }
    }

    // Client mirroring: copies every value into another entity's data, firing its onSyncedDataUpdated for changes.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyTo(class_2945 other) {
        for (Map.Entry<class_2940<?>, Object> e : values.entrySet()) {
            class_2940 key = e.getKey();
            boolean known = other.values.containsKey(key);
            if (known && same(other.values.get(key), e.getValue())) continue;
            other.values.put(key, key.method_12712().method_12714(e.getValue()));
            other.entity.method_5674(key);
        }
    }
    private static boolean same(Object a, Object b) {
        return a instanceof class_1799 x && b instanceof class_1799 y ? class_1799.method_7973(x, y) : Objects.equals(a, b);
    }
}
