// Stand-in for Minecraft's DamageTypeTags (class_8103): only what jcraft_scr uses.
package net.minecraft;

public interface class_8103 {
    class_6862<class_8110> field_42242 = tag("bypasses_invulnerability");
    class_6862<class_8110> IS_FIRE = tag("is_fire");
    class_6862<class_8110> BYPASSES_ARMOR = tag("bypasses_armor");

    private static class_6862<class_8110> tag(String id) { return class_6862.method_40092(class_7924.field_42534, new class_2960("minecraft", id)); }
}
