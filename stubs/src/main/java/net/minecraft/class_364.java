// Stand-in for Minecraft's GuiEventListener (class_364): input handlers, ignoring everything by default.
package net.minecraft;

public interface class_364 {
    default boolean method_25401(double x, double y, double delta) { return false; }
    default boolean method_25402(double x, double y, int button) { return false; }
    default boolean method_25403(double x, double y, int button, double dragX, double dragY) { return false; }
    default boolean method_25404(int key, int scan, int modifiers) { return false; }
    default boolean method_25405(double x, double y) { return false; }
}
