// Stand-in for Minecraft's BlockEntity (class_2586): only what jcraft_scr uses.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected final class_2338 field_11867;
    class_2680 state;
    protected class_1937 field_11863;
    private boolean removed, changed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        this.state = state;
    }

    public class_2591<?> method_11017() { return type; }
    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return state; }
    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 level) { field_11863 = level; }
    public boolean method_11015() { return removed; }
    public void method_11012() { removed = true; }
    /** Marks the data as changed (vanilla marks the chunk for saving); a test can read and reset it with changed(). */
    public void method_5431() { changed = true; }
    public boolean changed() { boolean c = changed; changed = false; return c; }

    protected void method_11007(class_2487 tag) {}
    public void method_11014(class_2487 tag) {}

    public class_2487 method_38244() {
        class_2487 tag = new class_2487();
        method_11007(tag);
        tag.method_10582("id", class_7923.field_41181.method_10221(type).toString());
        tag.method_10569("x", field_11867.method_10263());
        tag.method_10569("y", field_11867.method_10264());
        tag.method_10569("z", field_11867.method_10260());
        return tag;
    }
}
