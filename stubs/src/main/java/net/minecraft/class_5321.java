// Stand-in for Minecraft's ResourceKey (class_5321): a registry name plus a location, interned.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_5321<T> {
    private static final Map<String, class_5321<?>> KEYS = new ConcurrentHashMap<>();
    private static final class_2960 ROOT = new class_2960("minecraft", "root");
    private final class_2960 registry;
    private final class_2960 location;

    private class_5321(class_2960 registry, class_2960 location) { this.registry = registry; this.location = location; }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> create(class_2960 registry, class_2960 location) {
        return (class_5321<T>) KEYS.computeIfAbsent(registry + " / " + location, k -> new class_5321<>(registry, location));
    }
    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 location) { return create(registry.location, location); }
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 location) { return create(ROOT, location); }

    public class_2960 method_29177() { return location; }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
