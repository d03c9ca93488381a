// Stand-in for Minecraft's IntArrayTag (class_2495): an int[] tag.
package net.minecraft;

import java.util.Arrays;

public class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) { this.value = value; }

    public int[] method_10588() { return value; }
    @Override public byte method_10711() { return 11; }
    @Override public class_2520 method_10707() { return new class_2495(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2495 t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Prints [I;1, 2, 3] with spaces, where vanilla writes [I;1,2,3].
     */
    @Override public String toString() { return "[I;" + Arrays.toString(value).substring(1); }
}
