package net.valmeno.scr.item;

import net.valmeno.scr.registry.SCRBlocks;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/**
 * Placed laptop: stores the computer stack it was placed from, with its data.
 */
public class PassioneLaptopBlockEntity extends class_2586 {

    private class_1799 stack = class_1799.field_8037;

    public PassioneLaptopBlockEntity(class_2338 pos, class_2680 state) {
        super(SCRBlocks.PASSIONE_COMPUTER_ENTITY.get(), pos, state);
    }

    /** Stored stack (default computer if it never got data). */
    public class_1799 stack() {
        // An empty stack is replaced by a default item of this block, so callers never get an
        // empty stack.
        if (stack.method_7960()) stack = new class_1799(method_11010().method_26204());
        return stack;
    }

    /** Creates a copy so the value always stays with a count of 1. */
    public void setStack(class_1799 stack) {
        this.stack = stack.method_46651(1);
        // The stored stack does not keep block entity data.
        this.stack.method_7983("BlockEntityTag");
        // Marked dirty so the new stack is saved.
        method_5431();
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        // A missing "Laptop" key gives an empty stack, which stack() later replaces with the
        // default.
        stack = class_1799.method_7915(tag.method_10562("Laptop"));
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // Goes through stack(), so an empty stack is saved as the default computer.
        tag.method_10566("Laptop", stack().method_7953(new class_2487()));
    }
}
