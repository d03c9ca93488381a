// Stand-in for Minecraft's MoverType (class_1313): only what jcraft_scr uses.
package net.minecraft;

public enum class_1313 {
    field_6308;
}
