// Stand-in for Minecraft's InventoryMenu (class_1723): only what jcraft_scr uses.
package net.minecraft;

public class class_1723 extends class_1703 {
    private final Craft craft = new Craft();

    // Slots as vanilla: 0 result, 1-4 crafting grid, 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand.
    public class_1723(class_1661 inv, boolean active, class_1657 owner) {
        super(0);
        // The result slot sits on its own throwaway container and no recipe is matched, so, unlike
        // vanilla, the grid never yields a crafting result.
        Craft result = new Craft();
        method_7621(new class_1735(result, 0, 154, 28));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(craft, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) method_7621(new class_1735(inv, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) method_7621(new class_1735(inv, i + 9, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) method_7621(new class_1735(inv, i, 8 + i * 18, 142));
        method_7621(new class_1735(inv, 40, 77, 62));
    }
    public class_8566 method_29281() { return craft; }

    private static final class Craft implements class_8566 {
        private final class_2371<class_1799> items = class_2371.method_10213(4, class_1799.field_8037);

        @Override public int method_5439() { return items.size(); }
        @Override public class_1799 method_5438(int i) { return i >= 0 && i < items.size() ? items.get(i) : class_1799.field_8037; }
        @Override public void method_5447(int i, class_1799 s) { items.set(i, s); }
    }
}
