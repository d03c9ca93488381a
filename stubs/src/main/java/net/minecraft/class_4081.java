// Stand-in for Minecraft's MobEffectCategory (class_4081): only what jcraft_scr uses.
package net.minecraft;

public enum class_4081 {
    field_18271, field_18272, field_18273;
}
