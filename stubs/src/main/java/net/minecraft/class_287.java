// Stand-in for Minecraft's BufferBuilder (class_287): a buffer between begin and end (its vertices are not kept: nothing draws them).
package net.minecraft;

public class class_287 implements class_4588 {
    private boolean building;

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        if (building) throw new IllegalStateException("Already building!");
        building = true;
    }

    @Override public class_4588 method_22912(double x, double y, double z) { return this; }
    @Override public class_4588 method_1336(int r, int g, int b, int a) { return this; }
    @Override public void method_1344() {
        if (!building) throw new IllegalStateException("Not building!");
    }

    public class_287.class_7433 method_1326() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        return new class_7433();
    }

    /** The finished buffer. */
    public static record class_7433() {}
}
