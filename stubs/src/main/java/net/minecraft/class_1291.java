// Stand-in for Minecraft's MobEffect (class_1291): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_1291 {
    private final Map<class_1320, class_1322> modifiers = new LinkedHashMap<>();
    private final class_4081 category;
    private String descriptionId;

    /**
     * The colour argument is dropped, while Minecraft's MobEffect keeps it for its colour getter.
     */
    protected class_1291(class_4081 category, int color) { this.category = category; }
    public boolean method_5573() { return category == class_4081.field_18271; }
    public boolean method_5552(int duration, int amplifier) { return false; }
    public void method_5572(class_1309 entity, int amplifier) { }
    public class_1291 method_5566(class_1320 a, String uuid, double amount, class_1322.class_1323 op) {
        modifiers.put(a, new class_1322(UUID.fromString(uuid), "effect", amount, op));
        return this;
    }
    public void method_5555(class_1309 entity, int amplifier) {
        modifiers.forEach((a, m) -> {
            class_1324 inst = entity.method_5996(a);
            if (inst == null) return;
            inst.method_6202(m);
            inst.method_26835(new class_1322(m.method_6189(), m.method_6185(), m.method_6186() * (amplifier + 1), m.method_6182()));
        });
    }
    public void method_5562(class_1309 entity, int amplifier) {
        modifiers.forEach((a, m) -> { class_1324 inst = entity.method_5996(a); if (inst != null) inst.method_6202(m); });
    }
    public String method_5567() {
        if (descriptionId == null) {
            class_2960 id = class_7923.field_41174.method_10221(this);
            // An unregistered effect yields effect.unregistered and is not cached, where Minecraft
            // gives effect.unregistered_sadface.
            if (id == null) return "effect.unregistered";
            descriptionId = "effect." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return descriptionId;
    }
}
