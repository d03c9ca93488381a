// Stand-in for Minecraft's WorldGenLevel (class_5281): the level a structure piece is placed into (nothing is placed here).
package net.minecraft;

public interface class_5281 extends class_1936 {
}
