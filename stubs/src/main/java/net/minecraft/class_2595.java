// Stand-in for Minecraft's ChestBlockEntity (class_2595): a container of 27 slots.
package net.minecraft;

public class class_2595 extends class_2586 implements class_1263 {
    public static final class_2591<class_2595> TYPE = class_2378.method_10230(class_7923.field_41181, new class_2960("chest"),
            class_2591.class_2592.method_20528(class_2595::new, class_2246.field_10034).method_11034(null));
    private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);

    public class_2595(class_2338 pos, class_2680 state) { super(TYPE, pos, state); }
    @Override public int method_5439() { return items.size(); }
    @Override public class_1799 method_5438(int slot) { return items.get(slot); }
    /**
     * Only stores the stack; vanilla also caps its count and marks the block entity changed.
     */
    @Override public void method_5447(int slot, class_1799 stack) { items.set(slot, stack); }
}
