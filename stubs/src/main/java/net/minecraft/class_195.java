// Stand-in for Minecraft's AbstractCriterionTriggerInstance (class_195): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_195 implements class_184 {
    private final class_2960 id;

    public class_195(class_2960 id, class_5258 player) { this.id = id; }

    @Override public class_2960 method_807() { return id; }
}
