// Stand-in for Minecraft's RegistryAccess (class_5455): registries by key, the static ones from class_7923 plus any given.
package net.minecraft;

import java.util.*;

public interface class_5455 {
    <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key);

    default <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    // Not vanilla in this form: the given (dynamic) registries first, then every registry of class_7923.field_41167.
    @SuppressWarnings("unchecked")
    class ImmutableRegistryAccess implements class_5455 {
        private final Map<class_2960, class_2378<?>> registries = new LinkedHashMap<>();

        public ImmutableRegistryAccess(List<? extends class_2378<?>> extra) { extra.forEach(r -> registries.put(r.method_30517().method_29177(), r)); }

        @Override public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
            class_2378<?> r = registries.get(key.method_29177());
            if (r == null) r = ((class_2378<class_2378<?>>) class_7923.field_41167).method_10223(key.method_29177());
            return Optional.ofNullable((class_2378<E>) r);
        }
    }
}
