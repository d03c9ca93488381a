// Stand-in for JCraft's JRegistries: JCraft's own registries (created here, added to the root registry) and their codecs.
package net.arna.jcraft.api;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.function.Supplier;
import net.arna.jcraft.api.attack.MoveType;
import net.arna.jcraft.api.attack.core.MoveAction;
import net.arna.jcraft.api.attack.core.MoveActionType;
import net.arna.jcraft.api.attack.moves.AbstractMove;
import net.arna.jcraft.api.stand.StandType;
import net.minecraft.*;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class JRegistries {
    public static final class_5321<class_2378<StandType>> STAND_TYPE_REGISTRY_KEY = class_5321.method_29180(new class_2960("jcraft", "stand_type"));
    public static final class_5321<class_2378<MoveType<?>>> MOVE_TYPE_REGISTRY_KEY = class_5321.method_29180(new class_2960("jcraft", "move_type"));
    public static final class_5321<class_2378<MoveActionType<?>>> MOVE_ACTION_TYPE_REGISTRY_KEY =
            class_5321.method_29180(new class_2960("jcraft", "move_action_type"));

    public static final class_2378<StandType> STAND_TYPES = class_7923.simple(STAND_TYPE_REGISTRY_KEY);
    public static final class_2378<MoveType<?>> MOVE_TYPES = class_7923.simple(MOVE_TYPE_REGISTRY_KEY);
    public static final class_2378<MoveActionType<?>> MOVE_ACTION_TYPES = class_7923.simple(MOVE_ACTION_TYPE_REGISTRY_KEY);

    // A move or action as {"type": <registered type id>, ...its own fields}.
    public static final Codec<AbstractMove<?, ?>> MOVE_CODEC = lazy(() -> registryCodec(() -> (class_2378) MOVE_TYPES)
            .dispatch("type", m -> ((AbstractMove) m).getMoveType(), t -> ((MoveType) t).getCodec()));
    public static final Codec<MoveAction<?, ?>> MOVE_ACTION_CODEC = lazy(() -> registryCodec(() -> (class_2378) MOVE_ACTION_TYPES)
            .dispatch("type", a -> ((MoveAction) a).getType(), t -> ((MoveActionType) t).getCodec()));

    // A registry entry written as its id.
    public static <T> Codec<T> registryCodec(Supplier<class_2378<T>> registry) {
        return Codec.STRING.comapFlatMap(s -> {
            T value = class_2960.method_12829(s) == null ? null : registry.get().method_10223(class_2960.method_12829(s));
            return value == null ? DataResult.error(() -> "Unknown registry entry " + s) : DataResult.success(value);
        }, v -> String.valueOf(registry.get().method_10221(v)));
    }

    public static <A> Codec<A> lazy(Supplier<Codec<A>> supplier) {
        return new Codec<>() {
            private Codec<A> codec;

            private synchronized Codec<A> get() { return codec == null ? codec = supplier.get() : codec; }
            @Override public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return get().encode(input, ops, prefix); }
            @Override public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return get().decode(ops, input); }
        };
    }
}
