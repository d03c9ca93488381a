// Stand-in for Minecraft's TagKey (class_6862): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;
import java.util.function.*;
import java.util.stream.*;

public record class_6862<T>(class_5321<? extends class_2378<T>> comp_326, class_2960 comp_327) {
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { return new class_6862<>(registry, id); }
}
