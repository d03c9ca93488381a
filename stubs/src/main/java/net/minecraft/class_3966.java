// Stand-in for Minecraft's EntityHitResult (class_3966): only what jcraft_scr uses.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity, class_243 location) { super(location); this.entity = entity; }

    public class_1297 method_17782() { return entity; }
    public class_239.class_240 method_17783() { return class_240.field_1331; }
}
