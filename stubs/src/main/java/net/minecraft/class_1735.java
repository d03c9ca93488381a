// Stand-in for Minecraft's Slot (class_1735): only what jcraft_scr uses.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int slot;

    /**
     * Ignores x and y, which vanilla's Slot keeps as its screen position.
     */
    public class_1735(class_1263 container, int slot, int x, int y) { field_7871 = container; this.slot = slot; }
    public class_1799 method_7677() { return field_7871.method_5438(slot); }
    public void method_7673(class_1799 s) { field_7871.method_5447(slot, s); method_7668(); }
    public void method_7668() { field_7871.method_5431(); }
}
