// Stand-in for Minecraft's EntityDimensions (class_4048): only what jcraft_scr uses.
package net.minecraft;

public class class_4048 {
    public final float field_18067, field_18068;

    public class_4048(float width, float height) { field_18067 = width; field_18068 = height; }
    public static class_4048 method_18384(float w, float h) { return new class_4048(w, h); }
    /**
     * Same as the scalable factory: Minecraft's fixed flag is not kept.
     */
    public static class_4048 method_18385(float w, float h) { return new class_4048(w, h); }
    public class_238 method_30231(double x, double y, double z) {
        double r = field_18067 / 2.0;
        return new class_238(x - r, y, z - r, x + r, y + field_18068, z + r);
    }
}
