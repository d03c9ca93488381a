// Stand-in for Minecraft's ServerPlayerConnection (class_5629): only what jcraft_scr uses.
package net.minecraft;

public interface class_5629 {
    class_3222 method_32311();
    void method_14364(class_2596<?> packet);
}
