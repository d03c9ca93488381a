// Stand-in for Minecraft's MobCategory (class_1311): only what jcraft_scr uses.
package net.minecraft;

public enum class_1311 {
    field_6294, field_6302, field_17715;
}
