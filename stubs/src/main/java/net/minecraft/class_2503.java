// Stand-in for Minecraft's LongTag (class_2503): a long tag.
package net.minecraft;

public class class_2503 extends class_2514 {
    private class_2503(long value) { super(value, 4); }

    public static class_2503 method_23251(long value) { return new class_2503(value); }
}
