// Stand-in for Minecraft's SpriteSet (class_4002): the sprites of a particle type (see class_702.spriteSet).
package net.minecraft;

public interface class_4002 {
    class_1058 method_18139(int age, int lifetime);
    class_1058 method_18138(class_5819 random);
}
