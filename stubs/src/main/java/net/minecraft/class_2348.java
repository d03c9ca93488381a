// Stand-in for Minecraft's DefaultedMappedRegistry (class_2348): unknown ids and values answer the default entry.
package net.minecraft;

import com.mojang.serialization.Lifecycle;

public class class_2348<T> extends class_2370<T> implements class_7922<T> {
    private final class_2960 defaultKey;

    /**
     * intrusiveHolders is ignored here, while vanilla uses it to track holders created before
     * registration.
     */
    public class_2348(String defaultKey, class_5321<? extends class_2378<T>> key, Lifecycle lifecycle, boolean intrusiveHolders) {
        super(key, lifecycle);
        this.defaultKey = new class_2960(defaultKey);
    }

    @Override public T method_10223(class_2960 id) { T v = id == null ? null : super.method_10223(id); return v != null ? v : super.method_10223(defaultKey); }
    @Override public class_2960 method_10221(T value) { class_2960 id = super.method_10221(value); return id != null ? id : defaultKey; }
}
