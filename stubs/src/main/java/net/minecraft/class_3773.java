// Stand-in for Minecraft's StructurePieceType (class_3773): only what jcraft_scr uses.
package net.minecraft;

public interface class_3773 {
}
