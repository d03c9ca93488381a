// Stand-in for Architectury's DeferredRegister: entries collected by id, registered into the matching registry of the root registry on register().
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Iteration in this stub runs over a copy of the entries, so entries registered meanwhile are not
 * seen; Architectury's DeferredRegister iterates an unmodifiable view of its live entry list.
 */
public final class DeferredRegister<T> implements Iterable<RegistrySupplier<T>> {
    private final String modId;
    private final class_5321<class_2378<T>> key;
    private final List<Entry<T>> entries = new ArrayList<>();
    private class_2378<T> registry;

    private DeferredRegister(String modId, class_5321<class_2378<T>> key) { this.modId = modId; this.key = key; }

    public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) { return new DeferredRegister<>(modId, key); }

    public <R extends T> RegistrySupplier<R> register(String id, Supplier<? extends R> supplier) { return register(new class_2960(modId, id), supplier); }

    @SuppressWarnings("unchecked")
    public synchronized <R extends T> RegistrySupplier<R> register(class_2960 id, Supplier<? extends R> supplier) {
        Entry<T> entry = new Entry<>(id, key, (Supplier<T>) supplier);
        entries.add(entry);
        if (registry != null) entry.register(registry);
        return (RegistrySupplier<R>) entry;
    }

    /** Registers every entry (and, from now on, each new one at once) into the registry named by the key. */
    @SuppressWarnings("unchecked")
    public synchronized void register() {
        if (registry != null) throw new IllegalStateException("Cannot register a deferred register twice: " + key);
        class_2378<T> found = (class_2378<T>) class_7923.field_41167.method_10223(key.method_29177());
        if (found == null) throw new IllegalStateException("No registry " + key.method_29177() + " in the root registry");
        registry = found;
        for (Entry<T> e : entries) e.register(registry);
    }

    @Override public Iterator<RegistrySupplier<T>> iterator() { return new ArrayList<RegistrySupplier<T>>(entries).iterator(); }

    private static final class Entry<T> implements RegistrySupplier<T> {
        private final class_2960 id;
        private final class_5321<class_2378<T>> key;
        private final Supplier<T> supplier;
        private final List<Consumer<T>> listeners = new ArrayList<>();
        private volatile T value;

        Entry(class_2960 id, class_5321<class_2378<T>> key, Supplier<T> supplier) { this.id = id; this.key = key; this.supplier = supplier; }

        synchronized void register(class_2378<T> registry) {
            value = class_2378.method_10230(registry, id, supplier.get());
            for (Consumer<T> l : listeners) l.accept(value);
            listeners.clear();
        }

        @Override public class_2960 getId() { return id; }
        @Override public boolean isPresent() { return value != null; }
        @Override public T getOrNull() { return value; }
        @Override public synchronized void listen(Consumer<T> callback) { if (value != null) callback.accept(value); else listeners.add(callback); }
        @Override public String toString() { return "RegistrySupplier{" + key.method_29177() + " / " + id + "}"; }
    }
}
