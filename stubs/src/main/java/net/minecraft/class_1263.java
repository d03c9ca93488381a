// Stand-in for Minecraft's Container (class_1263): only what jcraft_scr uses.
package net.minecraft;

public interface class_1263 extends class_3829 {
    int method_5439();
    class_1799 method_5438(int slot);
    void method_5447(int slot, class_1799 stack);
    default class_1799 method_5434(int slot, int count) {
        class_1799 s = method_5438(slot);
        return s.method_7960() || count <= 0 ? class_1799.field_8037 : s.method_7971(count);
    }
    default class_1799 method_5441(int slot) { class_1799 s = method_5438(slot); method_5447(slot, class_1799.field_8037); return s; }
    default boolean method_5442() {
        for (int i = 0; i < method_5439(); i++) if (!method_5438(i).method_7960()) return false;
        return true;
    }
    default void method_5431() { }
    default int method_18861(class_1792 item) {
        int n = 0;
        for (int i = 0; i < method_5439(); i++) { class_1799 s = method_5438(i); if (s.method_7909() == item) n += s.method_7947(); }
        return n;
    }
    @Override default void method_5448() { for (int i = 0; i < method_5439(); i++) method_5447(i, class_1799.field_8037); }
}
