// Stand-in for Minecraft's Holder (class_6880): a value, its key and tags when it is registered.
package net.minecraft;

import java.util.*;

public interface class_6880<T> {
    T comp_349();
    Optional<class_5321<T>> method_40230();
    boolean method_40220(class_6862<T> tag);

    static <T> class_6880<T> method_40223(T value) { return new Direct<>(value); }

    // An unregistered value: no key, no tags.
    record Direct<T>(T comp_349) implements class_6880<T> {
        public Optional<class_5321<T>> method_40230() { return Optional.empty(); }
        public boolean method_40220(class_6862<T> tag) { return false; }
    }

    // A registered value; its tags are bound by the owning registry (class_2370).
    public static class class_6883<T> implements class_6880<T> {
        final class_2370<T> owner;
        final Set<class_6862<T>> tags = new HashSet<>();
        private final class_5321<T> key;
        private final T value;

        class_6883(class_2370<T> owner, class_5321<T> key, T value) { this.owner = owner; this.key = key; this.value = value; }

        @Override public T comp_349() { return value; }
        public class_5321<T> method_40237() { return key; }
        @Override public Optional<class_5321<T>> method_40230() { return Optional.of(key); }
        @Override public boolean method_40220(class_6862<T> tag) { owner.tags(); return tags.contains(tag); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
