// Stand-in for Minecraft's Stats (class_3468): only what jcraft_scr uses.
package net.minecraft;

public class class_3468 {
    public static final class_3448<class_2960> field_15419 = reg("custom");
    public static final class_3448<class_1792> field_15372 = reg("used");

    private static <T> class_3448<T> reg(String id) {
        return class_2378.method_10230(class_7923.field_41193, new class_2960("minecraft", id), new class_3448<>());
    }
}
