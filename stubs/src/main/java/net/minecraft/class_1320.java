// Stand-in for Minecraft's Attribute (class_1320): only what jcraft_scr uses.
package net.minecraft;

public class class_1320 {
    private final double defaultValue;

    protected class_1320(String descriptionId, double defaultValue) { this.defaultValue = defaultValue; }
    public double method_6169() { return defaultValue; }
    public double method_6165(double v) { return v; }
}
