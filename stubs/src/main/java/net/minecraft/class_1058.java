// Stand-in for Minecraft's TextureAtlasSprite (class_1058): a sprite known by its texture id (no atlas is built).
package net.minecraft;

public record class_1058(class_2960 name) {
}
