// Stand-in for Minecraft's DamageSource (class_1282): only what jcraft_scr uses.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 direct, causing;

    public class_1282(class_6880<class_8110> type, class_1297 direct, class_1297 causing) { this.type = type; this.direct = direct; this.causing = causing; }
    public class_1282(class_6880<class_8110> type, class_1297 entity) { this(type, entity, entity); }
    public class_1282(class_6880<class_8110> type) { this(type, null, null); }
    public class_1297 method_5526() { return direct; }
    public class_1297 method_5529() { return causing; }
    public class_8110 method_48793() { return type.comp_349(); }
    public String method_5525() { return method_48793().msgId(); }
    public boolean method_48789(class_6862<class_8110> tag) { return type.method_40220(tag); }
    public boolean method_49708(class_5321<class_8110> key) { return type.method_40230().map(key::equals).orElse(false); }
    public boolean method_5530() { return causing instanceof class_1657 p && p.method_31549().field_7477; }
    @Override public String toString() { return "DamageSource (" + method_5525() + ")"; }
}
