// Stand-in for Minecraft's StructurePieceSerializationContext (class_6625): what saving and loading a structure piece is handed.
package net.minecraft;

public record class_6625(class_5455 comp_134) {
    /** fromLevel */
    public static class_6625 method_38713(class_3218 level) { return new class_6625(level.method_30349()); }
}
