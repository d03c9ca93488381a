// Stand-in for JCraft's MoveSetManager: the default move set of each attacker type, keyed by the type's id.
package net.arna.jcraft.api.attack;

import dev.architectury.registry.registries.RegistrySupplier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import net.arna.jcraft.api.IAttackerType;
import net.minecraft.class_2960;
import org.jetbrains.annotations.Nullable;

public final class MoveSetManager {
    private static final Map<class_2960, MoveSet<?, ?>> SETS = new ConcurrentHashMap<>();

    // Called from static initializers, before registries are filled: only the supplier's id is read.
    public static <A extends IAttacker<? extends A, S>, S extends Enum<S>> MoveSet<A, S> create(RegistrySupplier<? extends IAttackerType> type,
            Consumer<MoveMap<A, S>> register, Class<A> attackerClass, Class<S> stateClass) {
        MoveSet<A, S> set = new MoveSet<>(register);
        if (SETS.putIfAbsent(type.getId(), set) != null) throw new IllegalStateException("Duplicate move set for " + type.getId());
        return set;
    }

    public static @Nullable MoveSet<?, ?> get(class_2960 typeId) { return SETS.get(typeId); }
}
