// Stand-in for Minecraft's FloatTag (class_2494): a float tag.
package net.minecraft;

public class class_2494 extends class_2514 {
    private class_2494(float value) { super(value, 5); }

    public static class_2494 method_23244(float value) { return new class_2494(value); }
}
