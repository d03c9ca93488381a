// Stand-in for Minecraft's SoundSource (class_3419): only what jcraft_scr uses.
package net.minecraft;

public enum class_3419 { field_15250, field_15253, field_15247, field_15245, field_15251, field_15248 }
