// Stand-in for Minecraft's Pose (class_4050): only what jcraft_scr uses.
package net.minecraft;

public enum class_4050 {
    field_18076, field_18077, field_18078, field_18079, field_18080, field_18081, field_18082;
}
