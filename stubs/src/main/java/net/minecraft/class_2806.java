// Stand-in for Minecraft's ChunkStatus (class_2806): only what jcraft_scr uses (every chunk of the stand-in level is complete).
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_16423 = new class_2806("structure_starts");
    private final String name;

    private class_2806(String name) { this.name = name; }

    @Override public String toString() { return name; }
}
