// Stand-in for Minecraft's BossEvent (class_1259): only what jcraft_scr uses.
package net.minecraft;

import java.util.UUID;

public abstract class class_1259 {
    private final UUID id;
    protected class_2561 field_5777;
    protected float field_5774;
    protected class_1260 field_5778;
    protected class_1261 field_5779;

    public class_1259(UUID id, class_2561 name, class_1260 color, class_1261 overlay) {
        this.id = id; this.field_5777 = name; this.field_5778 = color; this.field_5779 = overlay; this.field_5774 = 1.0F;
    }

    public UUID method_5407() { return id; }
    public class_2561 method_5414() { return field_5777; }
    public void method_5413(class_2561 name) { field_5777 = name; }
    public float method_5412() { return field_5774; }
    public void method_5408(float progress) { field_5774 = progress; }
    public class_1260 method_5410() { return field_5778; }
    public void method_5416(class_1260 color) { field_5778 = color; }
    public void method_5409(class_1261 overlay) { field_5779 = overlay; }

    /**
     * Both enums hold only some of the values of Minecraft's BossEvent colour and overlay enums.
     */
    public static enum class_1260 { field_5788, field_5783 }
    public static enum class_1261 { field_5795 }
}
