// Stand-in for Minecraft's BowItem (class_1753): only what jcraft_scr uses.
package net.minecraft;

public class class_1753 {
    public static float method_7722(int ticks) {
        float f = ticks / 20.0F;
        f = (f * f + f * 2.0F) / 3.0F;
        return Math.min(f, 1.0F);
    }
}
