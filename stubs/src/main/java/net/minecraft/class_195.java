// Stand-in for Minecraft's AbstractCriterionTriggerInstance (class_195): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_195 implements class_184 {
    public class_195(class_2960 id, class_5258 player) { }
}
