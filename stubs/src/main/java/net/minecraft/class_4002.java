// Stand-in for Minecraft's SpriteSet (class_4002): the sprites of a particle type (none are kept: particles are not drawn).
package net.minecraft;

public interface class_4002 {
}
