// Stand-in for Minecraft's DamageSources (class_8109): only what jcraft_scr uses.
package net.minecraft;

public class class_8109 {
    private final class_2378<class_8110> registry;

    public class_8109(class_5455 access) { registry = access.method_30530(class_7924.field_42534); }
    private class_6880<class_8110> holder(class_5321<class_8110> key) {
        return registry.method_40264(key).orElseThrow(() -> new IllegalStateException("Missing damage type " + key));
    }
    public final class_1282 method_48795(class_5321<class_8110> key) { return new class_1282(holder(key)); }
    public final class_1282 method_48796(class_5321<class_8110> key, class_1297 e) { return new class_1282(holder(key), e); }
    public final class_1282 method_48797(class_5321<class_8110> key, class_1297 direct, class_1297 causing) { return new class_1282(holder(key), direct, causing); }
    /**
     * Each call builds a new source, unlike vanilla's DamageSources, which makes the sources
     * without an entity once and returns that same instance.
     */
    public class_1282 method_48813() { return method_48795(class_8111.field_42337); }
    public class_1282 method_48817() { return method_48795(class_8111.field_42338); }
    public class_1282 method_48827() { return method_48795(class_8111.field_42345); }
    public class_1282 method_48829() { return method_48795(class_8111.field_42347); }
    public class_1282 method_48831() { return method_48795(class_8111.field_42349); }
    public class_1282 method_48812(class_1309 mob) { return method_48796(class_8111.field_42360, mob); }
    public class_1282 method_48802(class_1657 player) { return method_48796(class_8111.field_42320, player); }
    public class_1282 method_48803(class_1665 arrow, class_1297 owner) { return method_48797(class_8111.field_42321, arrow, owner); }
    public class_1282 method_48811(class_1297 direct, class_1297 causing) { return method_48797(class_8111.field_42328, direct, causing); }
    public class_1282 method_48819(class_1297 direct, class_1297 causing) {
        return method_48797(causing != null && direct != null ? class_8111.field_42332 : class_8111.field_42331, direct, causing);
    }
    public class_1282 method_48807(class_1927 e) { return e == null ? method_48819(null, null) : method_48819(e.method_8347(), e.method_8347()); }
    public class_1282 method_48818(class_1297 e) { return method_48796(class_8111.field_42330, e); }
}
