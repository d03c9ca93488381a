// Stand-in for Minecraft's StatType (class_3448): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_3448<T> {
    private final Map<T, class_3445<T>> stats = new HashMap<>();

    public synchronized class_3445<T> method_14956(T value) { return stats.computeIfAbsent(value, v -> new class_3445<>(this, v)); }
    @Override public String toString() { return String.valueOf(class_7923.field_41193.method_10221(this)); }
}
