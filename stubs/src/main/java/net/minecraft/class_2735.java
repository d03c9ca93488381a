// Stand-in for Minecraft's ClientboundSetCarriedItemPacket (class_2735): only what jcraft_scr uses.
package net.minecraft;

public class class_2735 implements class_2596<Object> {
    private final int slot;

    public class_2735(int slot) { this.slot = slot; }

    public int method_11803() { return slot; }
}
