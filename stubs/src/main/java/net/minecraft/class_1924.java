// Stand-in for Minecraft's EntityGetter (class_1924): only what jcraft_scr uses.
package net.minecraft;

import java.util.*;
import java.util.function.*;

public interface class_1924 {
    <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter);
    List<? extends class_1657> method_18456();

    default List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> filter) {
        return method_8390(class_1297.class, box, e -> e != except && filter.test(e));
    }

    /**
     * Unlike vanilla, spectators are not filtered out here.
     */
    default <T extends class_1297> List<T> method_18467(Class<T> type, class_238 box) { return method_8390(type, box, e -> true); }

    default class_1657 method_18470(UUID id) {
        for (class_1657 p : method_18456()) if (p.method_5667().equals(id)) return p;
        return null;
    }
}
