// Stand-in for Fabric API's FabricSpriteProvider: the sprite set handed to a pending particle factory.
package net.fabricmc.fabric.api.client.particle.v1;

public interface FabricSpriteProvider extends net.minecraft.class_4002 {}
