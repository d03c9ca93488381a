// Stand-in for Minecraft's BakedModel (class_1087): a baked model (no quads are baked; see class_1092).
package net.minecraft;

public interface class_1087 {
}
