// Stand-in for Minecraft's NumericTag (class_2514): a number tag, read as any numeric type.
package net.minecraft;

public abstract class class_2514 implements class_2520 {
    private final Number value;
    private final byte id;

    protected class_2514(Number value, int id) { this.value = value; this.id = (byte) id; }

    @Override public byte method_10711() { return id; }
    @Override public class_2520 method_10707() { return this; }
    /**
     * Double and float tags truncate here where Minecraft floors them: -1.5 gives -1, not -2.
     */
    public long method_10699() { return value.longValue(); }
    public int method_10701() { return value.intValue(); }
    public byte method_10698() { return value.byteValue(); }
    public double method_10697() { return value.doubleValue(); }
    public float method_10700() { return value.floatValue(); }
    @Override public boolean equals(Object o) { return o instanceof class_2514 t && t.id == id && t.value.equals(value); }
    @Override public int hashCode() { return value.hashCode(); }
    @Override public String toString() { return value + switch (id) { case 1 -> "b"; case 2 -> "s"; case 4 -> "L"; case 5 -> "f"; case 6 -> "d"; default -> ""; }; }
}
