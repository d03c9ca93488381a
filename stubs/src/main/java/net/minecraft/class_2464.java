// Stand-in for Minecraft's RenderShape (class_2464): only what jcraft_scr uses.
package net.minecraft;

public enum class_2464 { field_11458 }
