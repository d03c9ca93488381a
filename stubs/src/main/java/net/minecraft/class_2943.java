// Stand-in for Minecraft's EntityDataSerializers (class_2943): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;

public class class_2943 {
    /**
     * These serializers only copy values; vanilla's also write and read them over the network.
     */
    public static final class_2941<Byte> field_13319 = new class_2941<>() {};
    public static final class_2941<Integer> field_13327 = new class_2941<>() {};
    public static final class_2941<Float> field_13320 = new class_2941<>() {};
    public static final class_2941<Boolean> field_13323 = new class_2941<>() {};
    public static final class_2941<Optional<UUID>> field_13313 = new class_2941<>() {};
    public static final class_2941<class_4050> field_18238 = new class_2941<>() {};
    public static final class_2941<class_1799> field_13322 = new class_2941<>() {
        @Override public class_1799 method_12714(class_1799 s) { return s.method_7972(); }
    };
}
