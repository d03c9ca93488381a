// Stand-in for Minecraft's Registry (class_2378): ids, keys, holders and tags of registered values (implemented by class_2370).
package net.minecraft;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public interface class_2378<T> extends Iterable<T> {
    class_5321<? extends class_2378<T>> method_30517();
    class_2960 method_10221(T value);
    Optional<class_5321<T>> method_29113(T value);
    T method_10223(class_2960 id);
    Set<class_2960> method_10235();
    Optional<class_6880.class_6883<T>> method_40264(class_5321<T> key);
    class_6880<T> method_47983(T value);
    Optional<class_6885.class_6888<T>> method_40266(class_6862<T> tag);
    Stream<Pair<class_6862<T>, class_6885.class_6888<T>>> method_40272();

    default Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(method_10223(id)); }
    default Stream<T> method_10220() { return StreamSupport.stream(spliterator(), false); }

    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) { return method_39197(registry, class_5321.method_29179(registry.method_30517(), id), value); }
    /**
     * Only a class_2370 can be written to here, and any other registry fails the cast, whereas
     * vanilla accepts any writable registry.
     */
    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) { ((class_2370<V>) registry).method_10272(key, value, com.mojang.serialization.Lifecycle.stable()); return value; }
}
