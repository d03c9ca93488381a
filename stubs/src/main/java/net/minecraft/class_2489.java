// Stand-in for Minecraft's DoubleTag (class_2489): a double tag.
package net.minecraft;

public class class_2489 extends class_2514 {
    private class_2489(double value) { super(value, 6); }

    public static class_2489 method_23241(double value) { return new class_2489(value); }
}
