// Stand-in for Minecraft's DynamicTexture (class_1043): a texture backed by a NativeImage; nothing reaches GL.
package net.minecraft;

public class class_1043 {
    private final class_1011 pixels;

    public class_1043(int width, int height, boolean clear) { pixels = new class_1011(width, height, clear); }

    public class_1011 method_4525() { return pixels; }
    public void method_4524() { }
}
