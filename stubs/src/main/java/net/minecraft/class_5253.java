// Stand-in for Minecraft's FastColor (class_5253): only what jcraft_scr uses.
package net.minecraft;

public class class_5253 {

    public static class class_5254 {
        public static int method_27765(int argb) { return argb >> 16 & 255; }
        public static int method_27766(int argb) { return argb >> 8 & 255; }
        public static int method_27767(int argb) { return argb & 255; }
    }
}
