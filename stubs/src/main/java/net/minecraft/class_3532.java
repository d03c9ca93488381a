// Stand-in for Minecraft's Mth (class_3532): only what jcraft_scr uses.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static int method_15357(double v) { int i = (int) v; return v < i ? i - 1 : i; }
    /**
     * Uses Math.sin exactly, unlike Minecraft's Mth.sin, which reads a precomputed sine table, so
     * results can differ slightly.
     */
    public static float method_15374(float v) { return (float) Math.sin(v); }
    public static double method_33723(double v) { return v * v; }
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }
    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); }
    public static float method_17821(float delta, float start, float end) { return start + delta * method_15393(end - start); }
    public static float method_15393(float degrees) {
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static int method_15369(float hue, float saturation, float value) {
        int sector = (int) (hue * 6.0F) % 6;
        float f = hue * 6.0F - sector, p = value * (1.0F - saturation), q = value * (1.0F - f * saturation), t = value * (1.0F - (1.0F - f) * saturation);
        float[] rgb = switch (sector) {
            case 0 -> new float[] {value, t, p};
            case 1 -> new float[] {q, value, p};
            case 2 -> new float[] {p, value, t};
            case 3 -> new float[] {p, q, value};
            case 4 -> new float[] {t, p, value};
            case 5 -> new float[] {value, p, q};
            default -> throw new RuntimeException("Something went wrong when converting from HSV to RGB. Input was " + hue + ", " + saturation + ", " + value);
        };
        return method_15340((int) (rgb[0] * 255.0F), 0, 255) << 16 | method_15340((int) (rgb[1] * 255.0F), 0, 255) << 8 | method_15340((int) (rgb[2] * 255.0F), 0, 255);
    }
}
