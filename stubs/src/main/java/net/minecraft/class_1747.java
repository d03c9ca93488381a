// Stand-in for Minecraft's BlockItem (class_1747): only what jcraft_scr uses.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 p) { super(p); this.block = block; byBlock(block, this); }
    // Places the default state next to the clicked face (through the level's setBlock), as vanilla's BlockItem.place.
    @Override
    public class_1269 method_7884(class_1838 c) {
        class_1937 level = c.method_8045();
        class_2338 pos = c.method_8037().method_10093(c.method_8038());
        class_2680 state = block.method_9564();
        if (!level.method_8320(pos).method_26215() || !level.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_1657 player = c.method_8036();
        class_1799 stack = c.method_8041();
        block.method_9567(level, pos, state, player, stack);
        if (player == null || !player.method_31549().field_7477) stack.method_7934(1);
        return class_1269.method_29236(level.field_9236);
    }
    @Override
    public String method_7876() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return id == null ? super.method_7876() : "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
