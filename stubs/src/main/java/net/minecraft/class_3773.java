// Stand-in for Minecraft's StructurePieceType (class_3773): loads a saved piece of its type.
package net.minecraft;

public interface class_3773 {
    class_3443 load(class_6625 context, class_2487 tag);
}
