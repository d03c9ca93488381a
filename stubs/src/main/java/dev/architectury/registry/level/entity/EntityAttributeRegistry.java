// Stand-in for Architectury's EntityAttributeRegistry: the built attributes become the entity type's default attributes (class_5132.register).
package dev.architectury.registry.level.entity;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.function.Supplier;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_5132;

public final class EntityAttributeRegistry {
    /** At once, or when the type's registry entry is registered if it is not yet. */
    @SuppressWarnings("unchecked")
    public static void register(Supplier<? extends class_1299<? extends class_1309>> type, Supplier<class_5132.class_5133> attributes) {
        if (type instanceof RegistrySupplier<?> entry && !entry.isPresent()) {
            ((RegistrySupplier<class_1299<?>>) entry).listen(t -> class_5132.register(t, attributes.get().method_26866()));
        } else {
            class_5132.register(type.get(), attributes.get().method_26866());
        }
    }
}
