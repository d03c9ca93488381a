// Stand-in for Minecraft's UseAnim (class_1839): only what jcraft_scr uses.
package net.minecraft;

public enum class_1839 {
    field_8952, field_8951;
}
