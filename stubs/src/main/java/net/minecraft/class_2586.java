// Stand-in for Minecraft's BlockEntity (class_2586): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_2586 {
    protected final class_2338 field_11867;
    class_2680 state;
    protected class_1937 field_11863;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.field_11867 = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        this.state = state;
    }

    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return state; }
    public void method_31662(class_1937 level) { field_11863 = level; }
    /** Marks the data as changed (vanilla marks the chunk for saving; nothing is saved here). */
    public void method_5431() { }

    protected void method_11007(class_2487 tag) {}
    public void method_11014(class_2487 tag) {}
}
