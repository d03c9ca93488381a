// Stand-in for Minecraft's AttributeInstance (class_1324): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_1324 {
    private final class_1320 attribute;
    private double base;
    private final Map<UUID, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute, double base) { this.attribute = attribute; this.base = base; }
    public double method_6201() { return base; }
    /**
     * Unlike Minecraft, changing the base or the modifiers fires no dirty callback, so nothing is
     * queued for client sync.
     */
    public void method_6192(double v) { base = v; }
    public void method_26835(class_1322 m) {
        if (modifiers.putIfAbsent(m.method_6189(), m) != null) throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }
    public void method_6202(class_1322 m) { modifiers.remove(m.method_6189()); }
    // Computed on every read so a changed RangedAttribute ceiling applies at once.
    public double method_6194() {
        double b = base;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6328) b += m.method_6186();
        double v = b;
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6330) v += b * m.method_6186();
        for (class_1322 m : modifiers.values()) if (m.method_6182() == class_1322.class_1323.field_6331) v *= 1.0 + m.method_6186();
        return attribute.method_6165(v);
    }
    public void method_26831(class_1324 other) { base = other.base; modifiers.clear(); modifiers.putAll(other.modifiers); }
}
