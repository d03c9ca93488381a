// Stand-in for Architectury's RegistrySupplier: a registry entry known by id, present once its DeferredRegister registered it.
package dev.architectury.registry.registries;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.class_2960;

public interface RegistrySupplier<T> extends Supplier<T> {
    class_2960 getId();
    boolean isPresent();
    T getOrNull();
    /** Runs the callback with the value once registered (at once if it already is). */
    void listen(Consumer<T> callback);

    /** The value; throws while the entry is not registered yet. */
    @Override default T get() {
        T value = getOrNull();
        if (value == null) throw new NullPointerException("Registry Object not present: " + getId());
        return value;
    }
}
