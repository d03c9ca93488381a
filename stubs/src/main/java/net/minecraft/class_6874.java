// Stand-in for Minecraft's StructurePlacement (class_6874): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_6874 {
    public class_2338 method_41636(class_1923 chunk) { return new class_2338(chunk.field_9181 << 4, 0, chunk.field_9180 << 4); }

    public boolean method_41639(class_7869 state, int chunkX, int chunkZ) { return isPlacementChunk(state, chunkX, chunkZ); }

    protected abstract boolean isPlacementChunk(class_7869 state, int chunkX, int chunkZ);
}
