// Stand-in for Minecraft's StructureCheckResult (class_6833): only what jcraft_scr uses.
package net.minecraft;

public enum class_6833 { field_36239, field_36240, field_36241 }
