// Stand-in for Minecraft's GameRules (class_1928): boolean rules by key; new keys register through method_8359.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public class class_1928 {
    private static final Map<class_4313<?>, class_4314<?>> TYPES = new LinkedHashMap<>();
    public static final class_4313<class_4310> field_19388 = method_8359("mobGriefing", class_5198.field_24098, class_4310.method_20759(true));
    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    public static synchronized <T extends class_4315<T>> class_4313<T> method_8359(String name, class_5198 category, class_4314<T> type) {
        class_4313<T> key = new class_4313<>(name);
        if (TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        synchronized (class_1928.class) {
            // Rules are built from their registered type on first read, so a rule registered after
            // this object exists still resolves; vanilla builds every rule when the object is
            // made.
            return (T) rules.computeIfAbsent(key, k -> {
                class_4314<?> type = TYPES.get(k);
                if (type == null) throw new IllegalArgumentException("Unknown game rule " + k);
                return type.factory.get();
            });
        }
    }

    public boolean method_8355(class_1928.class_4313<class_1928.class_4310> key) { return method_20746(key).method_20753(); }

    public static enum class_5198 { field_24095, field_24098 }

    public static final class class_4313<T extends class_4315<T>> {
        private final String id;

        class_4313(String id) { this.id = id; }

        @Override public String toString() { return id; }
        @Override public boolean equals(Object o) { return o instanceof class_4313<?> k && k.id.equals(id); }
        @Override public int hashCode() { return id.hashCode(); }
    }

    public static class class_4314<T extends class_4315<T>> {
        final Supplier<T> factory;

        class_4314(Supplier<T> factory) { this.factory = factory; }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
    }

    public static class class_4310 extends class_4315<class_4310> {
        private boolean value;

        public class_4310(boolean value) { this.value = value; }

        public static class_4314<class_4310> method_20759(boolean initial) { return new class_4314<>(() -> new class_4310(initial)); }
        public boolean method_20753() { return value; }
        /**
         * Unlike vanilla, the server argument is ignored and no change callback runs.
         */
        public void method_20758(boolean value, net.minecraft.server.MinecraftServer server) { this.value = value; }
    }
}
