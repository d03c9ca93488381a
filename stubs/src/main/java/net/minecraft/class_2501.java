// Stand-in for Minecraft's LongArrayTag (class_2501): a long[] tag.
package net.minecraft;

import java.util.Arrays;

public class class_2501 implements class_2520 {
    private final long[] value;

    public class_2501(long[] value) { this.value = value; }

    public long[] method_10615() { return value; }
    @Override public byte method_10711() { return 12; }
    @Override public class_2520 method_10707() { return new class_2501(value.clone()); }
    @Override public boolean equals(Object o) { return o instanceof class_2501 t && Arrays.equals(t.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    /**
     * Prints [L;1, 2], where vanilla writes [L;1L,2L].
     */
    @Override public String toString() { return "[L;" + Arrays.toString(value).substring(1); }
}
