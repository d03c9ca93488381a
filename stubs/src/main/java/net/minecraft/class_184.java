// Stand-in for Minecraft's CriterionTriggerInstance (class_184): only what jcraft_scr uses.
package net.minecraft;

public interface class_184 {
}
