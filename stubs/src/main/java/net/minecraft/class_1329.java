// Stand-in for Minecraft's RangedAttribute (class_1329): only what jcraft_scr uses.
package net.minecraft;

public class class_1329 extends class_1320 {
    private final double minValue;
    private double field_6351; // maxValue: the addon's RangedAttributeAccessor (@Mutable @Accessor) writes it

    public class_1329(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        minValue = min;
        field_6351 = max;
    }
    public double method_35062() { return field_6351; }
    @Override public double method_6165(double v) { return Double.isNaN(v) ? minValue : Math.max(minValue, Math.min(field_6351, v)); }
}
