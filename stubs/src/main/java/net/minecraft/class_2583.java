// Stand-in for Minecraft's Style (class_2583): colour and formats of a component; immutable.
package net.minecraft;

import java.util.Objects;

public class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null);
    private final Integer color;
    private final Boolean bold, italic;

    private class_2583(Integer color, Boolean bold, Boolean italic) { this.color = color; this.bold = bold; this.italic = italic; }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb & 0xFFFFFF, bold, italic); }
    public class_2583 method_10982(Boolean b) { return new class_2583(color, b, italic); }
    public class_2583 method_10978(Boolean i) { return new class_2583(color, bold, i); }
    public class_2583 method_27706(class_124 f) {
        return f == class_124.field_1070 ? field_24360 : f.method_543() ? method_36139(f.method_532())
                : f == class_124.field_1067 ? method_10982(true) : f == class_124.field_1056 ? method_10978(true) : this;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2583 s && Objects.equals(s.color, color) && Objects.equals(s.bold, bold) && Objects.equals(s.italic, italic); }
    @Override public int hashCode() { return Objects.hash(color, bold, italic); }
    @Override public String toString() { return "Style{color=" + color + ", bold=" + bold + ", italic=" + italic + "}"; }
}
