// Stand-in for Minecraft's CriteriaTriggers (class_174): only what jcraft_scr uses.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_174 {
    private static final Map<class_2960, class_179<?>> TRIGGERS = new ConcurrentHashMap<>();

    public static <T extends class_179<?>> T method_767(T trigger) {
        if (TRIGGERS.putIfAbsent(trigger.method_794(), trigger) != null) throw new IllegalArgumentException("Duplicate criterion id " + trigger.method_794());
        return trigger;
    }
}
