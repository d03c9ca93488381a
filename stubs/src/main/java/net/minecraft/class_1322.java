// Stand-in for Minecraft's AttributeModifier (class_1322): only what jcraft_scr uses.
package net.minecraft;

import java.util.UUID;

public class class_1322 {
    private final UUID id;
    private final String name;
    private final double amount;
    private final class_1323 operation;

    public class_1322(UUID id, String name, double amount, class_1323 operation) { this.id = id; this.name = name; this.amount = amount; this.operation = operation; }
    public UUID method_6189() { return id; }
    public String method_6185() { return name; }
    public double method_6186() { return amount; }
    public class_1323 method_6182() { return operation; }
    @Override public boolean equals(Object o) { return o instanceof class_1322 m && m.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }

    public static enum class_1323 {
        field_6328, field_6330, field_6331;
    }
}
