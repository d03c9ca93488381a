// Stand-in for Minecraft's AbstractButton (class_4264): a widget pressed by a click or Enter/Space; draws a button and its message.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    private static final class_2960 WIDGETS = new class_2960("textures/gui/widgets.png");

    public class_4264(int x, int y, int width, int height, class_2561 message) { super(x, y, width, height, message); }

    public abstract void method_25306();

    @Override public void method_25348(double mx, double my) { method_25306(); }

    @Override public boolean method_25404(int key, int scan, int modifiers) {
        if (!field_22763 || !field_22764 || key != 257 && key != 32 && key != 335) return false;
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        method_25306();
        return true;
    }

    @Override protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Stretches the whole 200x20 button texture with one blit, where Minecraft draws it
        // nine-sliced so its borders keep their size.
        graphics.method_25293(WIDGETS, method_46426(), method_46427(), field_22758, field_22759, 0, 46 + (field_22763 ? field_22762 ? 2 : 1 : 0) * 20, 200, 20, 256, 256);
        graphics.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + field_22758 / 2, method_46427() + (field_22759 - 8) / 2,
                field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
