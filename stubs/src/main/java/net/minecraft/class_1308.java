// Stand-in for Minecraft's Mob (class_1308): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    protected class_1408 field_6189;
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 level) {
        super(type, level);
        field_6189 = new class_1408(this, level) { };
    }
    public static class_5132.class_5133 method_26828() {
        return class_1309.method_26827().method_26868(class_5134.field_23717, 16.0).method_26867(class_5134.field_23722);
    }
    public class_1408 method_5942() { return field_6189; }
    public class_1309 method_5968() { return target; }
    public void method_5980(class_1309 t) { target = t; }
}
