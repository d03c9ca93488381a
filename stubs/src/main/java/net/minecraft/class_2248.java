// Stand-in for Minecraft's Block (class_2248): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_2248 extends class_4970 implements class_1935 {
    private final class_2680 defaultState;

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        defaultState = new class_2680(this);
    }

    public class_2680 method_9564() { return defaultState; }
    public float method_9520() { return properties.explosionResistance; }

    public class_1792 method_8389() { return class_1792.field_8003.getOrDefault(this, class_1802.field_8162); }

    public void method_9567(class_1937 level, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {}

    /** What breaking the block drops (stand-in for the block's loot table: its own item, if it has one). */
    public List<class_1799> getDrops(class_2680 state, class_1937 level, class_2338 pos, class_2586 blockEntity) {
        class_1792 item = method_8389();
        return item == class_1802.field_8162 ? List.of() : List.of(new class_1799(item));
    }

    /** A player broke the block (not in creative): its drops, as vanilla's playerDestroy does through dropResources. */
    public void method_9556(class_1937 level, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity, class_1799 tool) {
        for (class_1799 stack : getDrops(state, level, pos, blockEntity)) method_9577(level, pos, stack);
    }

    public static void method_9497(class_2680 state, class_1937 level, class_2338 pos) {
        if (level.field_9236) return;
        for (class_1799 stack : state.method_26204().getDrops(state, level, pos, level.method_8321(pos))) method_9577(level, pos, stack);
    }

    public static void method_9577(class_1937 level, class_2338 pos, class_1799 stack) {
        if (level.field_9236 || stack.method_7960()) return;
        class_5819 r = level.field_9229;
        class_1542 item = new class_1542(level, pos.method_10263() + 0.25 + r.method_43058() * 0.5, pos.method_10264() + 0.25 + r.method_43058() * 0.5,
            pos.method_10260() + 0.25 + r.method_43058() * 0.5, stack);
        item.method_6982(10);
        level.method_8649(item);
    }
}
