// Stand-in for Minecraft's CreativeModeTab (class_1761): a tab whose display items are built on request (its own, then Fabric's modify-entries listeners).
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    private final Consumer<class_7704> displayItems;

    // Not vanilla (its Builder): the generator of its own display items.
    public class_1761(Consumer<class_7704> displayItems) { this.displayItems = displayItems; }

    // getDisplayItems, built now (vanilla builds them when the creative screen opens; Fabric's mixin adds its event's entries).
    public Collection<class_1799> method_47313() {
        List<class_1799> stacks = new ArrayList<>();
        FabricItemGroupEntries entries = new FabricItemGroupEntries(stacks);
        displayItems.accept(entries);
        class_5321<class_1761> key = class_7923.field_44687.method_29113(this).orElse(null);
        if (key != null) ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        return stacks;
    }

    // Output: what a tab's generator and listeners add to.
    public interface class_7704 {
        void method_45420(class_1799 stack);
        default void method_45421(class_1935 item) { method_45420(new class_1799(item)); }
    }
}
