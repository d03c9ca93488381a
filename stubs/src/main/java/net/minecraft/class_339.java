// Stand-in for Minecraft's AbstractWidget (class_339): a positioned widget with message, active/visible flags, hover and click.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    protected int field_22758;
    protected int field_22759;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    protected boolean field_22762;
    private int x, y;
    private class_2561 message;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; field_22758 = width; field_22759 = height; this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public void method_25355(class_2561 message) { this.message = message; }
    public class_2561 method_25369() { return message; }
    public boolean method_25367() { return field_22762; }

    @Override public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        if (!field_22764) return;
        // Unlike Minecraft, which sets hover from position alone, this also needs the widget
        // active, so a disabled widget is never hovered.
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(graphics, mouseX, mouseY, partialTick);
    }
    protected abstract void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick);
    protected abstract void method_47399(class_6382 output);

    protected void method_37021(class_6382 output) {
        output.add("title", class_2561.method_43469("gui.narrate.button", message));
        // Always the hovered hint; Minecraft uses the focused one for a focused widget.
        if (field_22763) output.add("usage", class_2561.method_43471("narration.button.usage.hovered"));
    }

    @Override public boolean method_25405(double mx, double my) {
        return field_22763 && field_22764 && mx >= x && my >= y && mx < x + field_22758 && my < y + field_22759;
    }
    @Override public boolean method_25402(double mx, double my, int button) {
        if (button != 0 || !method_25405(mx, my)) return false;
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        method_25348(mx, my);
        return true;
    }
    public void method_25348(double mx, double my) {}
}
