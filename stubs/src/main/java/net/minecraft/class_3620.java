// Stand-in for Minecraft's MapColor (class_3620): only what jcraft_scr uses, with vanilla colours.
package net.minecraft;

public class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0);
    public static final class_3620 field_16002 = new class_3620(16711680);
    public static final class_3620 field_16000 = new class_3620(9923917);
    public static final class_3620 field_16023 = new class_3620(7368816);
    public static final class_3620 field_16024 = new class_3620(6724056);
    public static final class_3620 field_16014 = new class_3620(8339378);
    public static final class_3620 field_16009 = new class_3620(1644825);
    public final int field_16011;

    /**
     * Takes only the colour; vanilla also gives each map colour an id.
     */
    private class_3620(int color) { this.field_16011 = color; }

    /** ABGR as NativeImage stores pixels, darkened by the brightness. */
    public int method_15820(class_3620.class_6594 brightness) {
        if (this == field_16008) return 0;
        int m = brightness.modifier;
        int r = (field_16011 >> 16 & 255) * m / 255, g = (field_16011 >> 8 & 255) * m / 255, b = (field_16011 & 255) * m / 255;
        return 0xFF000000 | b << 16 | g << 8 | r;
    }

    /**
     * Three brightness levels; vanilla also has a lowest one, 135.
     */
    public static enum class_6594 {
        field_34759(180), field_34760(220), field_34761(255);
        final int modifier;
        class_6594(int modifier) { this.modifier = modifier; }
    }
}
