// Stand-in for Minecraft's com.mojang.blaze3d.vertex.VertexSorting (class_8251): the sorting modes as named values.
package net.minecraft;

public interface class_8251 {
    class_8251 field_43360 = () -> "DISTANCE_TO_ORIGIN";

    String name();
}
