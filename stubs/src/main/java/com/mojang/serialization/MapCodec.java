// Stand-in for Mojang DataFixerUpper's MapCodec: reads and writes named fields of one map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class MapCodec<A> {
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);
    // Adds the fields of input to out and returns out.
    public abstract <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out);

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    public Codec<A> codec() { return new MapCodecCodec<>(this); }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((ops, map) -> decode(ops, map).map(to), (s, ops, map) -> encode(from.apply(s), ops, map));
    }

    // Builds a map codec from two type-erased functions (the format type T is Object inside them).
    public static <A> MapCodec<A> of(Dec<A> dec, Enc<A> enc) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) { return dec.decode((DynamicOps<Object>) ops, (Map) input); }
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> out) { return (DataResult) enc.encode(input, (DynamicOps<Object>) ops, (Map) out); }
        };
    }
    public interface Dec<A> { DataResult<A> decode(DynamicOps<Object> ops, Map<String, Object> map); }
    public interface Enc<A> { DataResult<Map<String, Object>> encode(A value, DynamicOps<Object> ops, Map<String, Object> map); }

    // A codec whose values are maps; the fields of a non-empty map prefix are kept.
    public record MapCodecCodec<A>(MapCodec<A> codec) implements Codec<A> {
        public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
            Map<String, T> map = ops.getMap(prefix).result().orElseGet(LinkedHashMap::new);
            return codec.encode(input, ops, map).map(ops::createMap);
        }
        public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMap(input).flatMap(map -> codec.decode(ops, map)).map(a -> Pair.of(a, input));
        }
    }
}
