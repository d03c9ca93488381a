// Stand-in for Minecraft's Container (class_1263): only what jcraft_scr uses.
package net.minecraft;

public interface class_1263 {
    int method_5439();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    /**
     * Does nothing here, while in Minecraft Container.setChanged is abstract.
     */
    default void method_5431() { }
    default int method_18861(class_1792 item) {
        int n = 0;
        for (int i = 0; i < method_5439(); i++) { class_1799 s = method_5438(i); if (s.method_7909() == item) n += s.method_7947(); }
        return n;
    }
    default void method_5448() { for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037); }
}
