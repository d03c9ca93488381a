// Stand-in for Minecraft's Structure (class_3195): a registry entry of the level's structures; nothing is generated.
package net.minecraft;

public abstract class class_3195 {
    protected class_3195() {}

    /** An entry whose "type" has no registered codec: kept as a plain structure. */
    public static final class Plain extends class_3195 {
    }
}
