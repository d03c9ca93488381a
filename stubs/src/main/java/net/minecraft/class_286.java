// Stand-in for Minecraft's BufferUploader (class_286): nothing is uploaded or drawn.
package net.minecraft;

public class class_286 {
    public static void method_43433(class_287.class_7433 buffer) { }
}
