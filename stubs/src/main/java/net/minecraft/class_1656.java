// Stand-in for Minecraft's Abilities (class_1656): only what jcraft_scr uses.
package net.minecraft;

public class class_1656 {
    public boolean field_7480, field_7479, field_7478, field_7477, field_7476 = true;

    public void copyTo(class_1656 o) { o.field_7480 = field_7480; o.field_7479 = field_7479; o.field_7478 = field_7478; o.field_7477 = field_7477; o.field_7476 = field_7476; }
}
