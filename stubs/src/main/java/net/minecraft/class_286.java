// Stand-in for Minecraft's BufferUploader (class_286): keeps the last drawn buffer and the shader it was drawn with (nothing is uploaded).
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_286 {
    public static class_287.class_7433 last;
    public static class_5944 lastShader;
    public static int drawCount;

    public static void method_43433(class_287.class_7433 buffer) { last = buffer; lastShader = RenderSystem.getShader(); drawCount++; }
}
