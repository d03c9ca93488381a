// Stand-in for Minecraft's MobSpawnType (class_3730): only what jcraft_scr uses.
package net.minecraft;

public enum class_3730 { field_16459, field_16469, field_16463, field_16527 }
