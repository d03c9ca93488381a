// Stand-in for Minecraft's Screen (class_437): laid out by init(minecraft, width, height); its widgets render and get clicks/keys.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_4068> renderables = new ArrayList<>();
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    /**
     * The title is dropped, unlike Minecraft's Screen, which stores it.
     */
    protected class_437(class_2561 title) { }

    public final void method_25423(class_310 minecraft, int width, int height) {
        field_22787 = minecraft; field_22793 = minecraft.field_1772; field_22789 = width; field_22790 = height;
        renderables.clear(); children.clear(); focused = null;
        method_25426();
    }
    protected void method_25426() {}
    public void method_25393() {}
    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }
    public void method_25419() { field_22787.method_1507(null); }

    protected <T extends class_364 & class_4068> T method_37063(T widget) {
        renderables.add(widget); children.add(widget);
        return widget;
    }

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_4068 r : renderables) r.method_25394(graphics, mouseX, mouseY, partialTick);
    }
    /**
     * Always one flat fill; Minecraft's Screen draws a gradient inside a level and a dirt texture
     * outside one.
     */
    public void method_25420(class_332 graphics) { graphics.method_25294(0, 0, field_22789, field_22790, 0xC0101010); }

    @Override public boolean method_25402(double x, double y, int button) {
        for (class_364 c : children) {
            if (c.method_25402(x, y, button)) {
                focused = c;
                if (button == 0) dragging = true;
                return true;
            }
        }
        return false;
    }
    @Override public boolean method_25403(double x, double y, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.method_25403(x, y, button, dragX, dragY);
    }
    @Override public boolean method_25401(double x, double y, double delta) {
        for (class_364 c : children) if (c.method_25405(x, y) && c.method_25401(x, y, delta)) return true;
        return false;
    }
    @Override public boolean method_25404(int key, int scan, int modifiers) {
        if (key == 256 && method_25422()) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(key, scan, modifiers);
    }
}
