// Stand-in for Minecraft's ClipContext (class_3959): only what jcraft_scr uses.
package net.minecraft;

public class class_3959 {
    final class_243 from, to;
    final class_242 fluid;

    public class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {
        this.from = from; this.to = to; this.fluid = fluid;
    }

    /** Every block kind clips against the collision shape here (no outline shapes are kept). */
    public static enum class_3960 { field_17558 }

    public static enum class_242 { field_1348 }
}
