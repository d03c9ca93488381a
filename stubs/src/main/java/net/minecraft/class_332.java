// Stand-in for Minecraft's GuiGraphics (class_332): records what is drawn (blits, fills, strings, items, scissors) for tests to read.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.joml.Matrix4f;

public class class_332 {
    /**
     * One drawing call. kind: blit, fill, text, tooltip, item, scissor, scissor_end. x/y/width/height as given (fill: the
     * normalised rectangle); color: fill/text colour, or the shader colour (ARGB) a blit was tinted with; pose: the pose matrix then.
     */
    public record Draw(String kind, class_2960 texture, int x, int y, int width, int height, float u, float v, int color, String text, class_1799 item, Matrix4f pose) {}

    private final class_310 mc;
    private final class_4587 pose = new class_4587();
    private final Deque<int[]> scissors = new ArrayDeque<>();
    public final List<Draw> draws = new ArrayList<>();

    public class_332(class_310 mc) { this.mc = mc; }

    private void add(String kind, class_2960 tex, int x, int y, int w, int h, float u, float v, int color, String text, class_1799 item) {
        draws.add(new Draw(kind, tex, x, y, w, h, u, v, color, text, item, new Matrix4f(pose.method_23760().method_23761())));
    }
    private static int shaderColor() {
        float[] c = RenderSystem.getShaderColor();
        return (int) (c[3] * 255) << 24 | (int) (c[0] * 255) << 16 | (int) (c[1] * 255) << 8 | (int) (c[2] * 255);
    }

    public int method_51421() { return mc.guiWidth(); }
    public int method_51443() { return mc.guiHeight(); }
    public class_4587 method_51448() { return pose; }
    /**
     * Does nothing, whereas Minecraft draws what it has buffered; here every call is already
     * recorded when made.
     */
    public void method_51452() {}
    public void method_51422(float r, float g, float b, float a) { RenderSystem.setShaderColor(r, g, b, a); }

    public void method_25290(class_2960 tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        add("blit", tex, x, y, w, h, u, v, shaderColor(), null, null);
    }
    /**
     * The source region size and the texture size are ignored, so a scaled blit is recorded only
     * by its screen size.
     */
    public void method_25293(class_2960 tex, int x, int y, int w, int h, float u, float v, int uW, int vH, int texW, int texH) {
        add("blit", tex, x, y, w, h, u, v, shaderColor(), null, null);
    }
    public void method_25294(int x0, int y0, int x1, int y1, int color) {
        add("fill", null, Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0), 0, 0, color, null, null);
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int w = font.method_1727(text);
        add("text", null, x, y, w, font.field_2000, 0, 0, color, text, null);
        return x + w + (shadow ? 1 : 0);
    }
    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) { return method_51433(font, text.getString(), x, y, color, shadow); }
    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) { return method_51439(font, text, x, y, color, true); }
    public void method_27534(class_327 font, class_2561 text, int x, int y, int color) { method_27535(font, text, x - font.method_27525(text) / 2, y, color); }
    public void method_51440(class_327 font, class_5348 text, int x, int y, int width, int color) {
        for (String line : font.split(text.getString(), width)) {
            method_51433(font, line, x, y, color, false);
            y += font.field_2000;
        }
    }
    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        if (lines.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        int w = 0;
        for (class_2561 l : lines) { sb.append(sb.length() > 0 ? "\n" : "").append(l.getString()); w = Math.max(w, font.method_27525(l)); }
        // Unlike Minecraft, the box is not moved to stay on screen, and its height is simply ten
        // per line.
        add("tooltip", null, x + 12, y - 12, w, lines.size() * 10, 0, 0, 0, sb.toString(), null);
    }
    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) add("item", null, x, y, 16, 16, 0, 0, 0, null, stack);
    }

    /**
     * Recorded as given: unlike Minecraft, it is not intersected with the enclosing scissor, and
     * nothing drawn afterwards is clipped.
     */
    public void method_44379(int x0, int y0, int x1, int y1) {
        scissors.push(new int[] {x0, y0, x1, y1});
        add("scissor", null, x0, y0, x1 - x0, y1 - y0, 0, 0, 0, null, null);
    }
    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
        add("scissor_end", null, 0, 0, 0, 0, 0, 0, 0, null, null);
    }

    /** The recorded texts, in drawing order. */
    public List<String> texts() { return draws.stream().filter(d -> d.text() != null).map(Draw::text).toList(); }
}
