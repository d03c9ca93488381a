// Stand-in for Minecraft's StructureType (class_7151): only what jcraft_scr uses.
package net.minecraft;

import com.mojang.serialization.Codec;

public interface class_7151<S extends class_3195> {
    Codec<S> codec();
}
