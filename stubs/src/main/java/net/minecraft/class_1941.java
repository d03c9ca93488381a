// Stand-in for Minecraft's CollisionGetter (class_1941): only what jcraft_scr uses.
package net.minecraft;

public interface class_1941 {
    Iterable<class_265> method_20812(class_1297 entity, class_238 box);

    default boolean method_18026(class_238 box) {
        for (class_265 s : method_20812(null, box)) for (class_238 b : s.method_1090()) if (class_259.overlaps(b, box)) return false;
        return true;
    }
}
