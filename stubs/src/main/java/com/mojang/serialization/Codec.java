// Stand-in for Mojang DataFixerUpper's Codec: encodes and decodes values through any DynamicOps.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return encode(input, ops, ops.empty()); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops, input).map(Pair::getFirst); }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((ops, map) -> {
            Object value = map.get(name);
            return value == null ? DataResult.error(() -> "No key " + name + " in " + map) : parse(ops, value);
        }, (a, ops, map) -> encodeStart(ops, a).map(v -> { map.put(name, v); return map; }));
    }
    // Lenient as in DataFixerUpper 6: a missing or unreadable value decodes as empty.
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((ops, map) -> {
            Object value = map.get(name);
            return DataResult.success(value == null ? Optional.empty() : parse(ops, value).result());
        }, (a, ops, map) -> a.isEmpty() ? DataResult.success(map) : encodeStart(ops, a.get()).map(v -> { map.put(name, v); return map; }));
    }
    // The default value is not written.
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue), a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return Codec.<S>of((s, ops, prefix) -> ((DataResult<A>) from.apply(s)).flatMap(a -> encode(a, ops, prefix)),
                (ops, in) -> decode(ops, in).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond()))));
    }
    // Unlike DataFixerUpper's list codec, which carries on and keeps a partial list with the
    // errors, the first element that fails to encode or decode here ends the whole result with
    // that element's error.
    default Codec<List<A>> listOf() {
        return Codec.<List<A>>of((list, ops, prefix) -> {
            List<Object> out = new ArrayList<>();
            for (A a : list) {
                DataResult<Object> r = encodeStart(ops, a);
                if (r.result().isEmpty()) return r;
                out.add(r.result().get());
            }
            return DataResult.success(ops.createList(out.stream()));
        }, (ops, in) -> ops.getStream(in).flatMap(s -> {
            List<A> out = new ArrayList<>();
            for (Object e : s.toList()) {
                DataResult<A> r = parse(ops, e);
                if (r.result().isEmpty()) return (DataResult) r;
                out.add(r.result().get());
            }
            return DataResult.success(Pair.of(out, in));
        }));
    }
    // A map with the type under typeKey; a MapCodec-based codec's fields sit beside it, any other codec's value under "value".
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type, Function<? super A, ? extends Codec<? extends E>> codec) {
        return Codec.<E>of((e, ops, prefix) -> {
            A key = type.apply(e);
            Codec<E> c = (Codec<E>) codec.apply(key);
            return encodeStart(ops, key).flatMap(k -> {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put(typeKey, k);
                DataResult<?> r = c instanceof MapCodec.MapCodecCodec<E> m ? m.codec().encode(e, ops, map) : c.encodeStart(ops, e).map(v -> map.put("value", v));
                return r.map(x -> ops.createMap(map));
            });
        }, (ops, in) -> ops.getMap(in).flatMap(map -> {
            Object k = map.get(typeKey);
            if (k == null) return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + in);
            return parse(ops, k).flatMap(key -> {
                Codec<E> c = (Codec<E>) codec.apply(key);
                DataResult<E> r = c instanceof MapCodec.MapCodecCodec<E> m ? m.codec().decode(ops, map) : c.parse(ops, map.get("value"));
                return r.map(e -> Pair.of(e, in));
            });
        }));
    }

    // These codecs, like listOf and dispatch, ignore the prefix they are given, where
    // DataFixerUpper merges the new value into it; encoding onto a non-empty prefix drops what the
    // prefix held.
    Codec<Boolean> BOOL = of((b, ops, p) -> DataResult.success(ops.createBoolean(b)), (ops, in) -> ops.getBooleanValue(in).map(b -> Pair.of(b, ops.empty())));
    Codec<Integer> INT = number(Number::intValue);
    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<Double> DOUBLE = number(Number::doubleValue);
    Codec<String> STRING = of((s, ops, p) -> DataResult.success(ops.createString(s)), (ops, in) -> ops.getStringValue(in).map(s -> Pair.of(s, ops.empty())));

    // Only a Float takes createFloat; INT and DOUBLE both go through createNumeric, where
    // DataFixerUpper calls createInt and createDouble.
    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return of((n, ops, p) -> DataResult.success(n instanceof Float f ? ops.createFloat(f) : ops.createNumeric(n)),
                (ops, in) -> ops.getNumberValue(in).map(n -> Pair.of(convert.apply(n), ops.empty())));
    }

    // Builds a codec from two type-erased functions (the format type T is Object inside them).
    static <A> Codec<A> of(Enc<A> enc, Dec<A> dec) {
        return new Codec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) { return (DataResult<T>) enc.encode(input, (DynamicOps<Object>) ops, prefix); }
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return (DataResult) dec.decode((DynamicOps<Object>) ops, input); }
        };
    }
    interface Enc<A> { DataResult<Object> encode(A value, DynamicOps<Object> ops, Object prefix); }
    interface Dec<A> { DataResult<Pair<A, Object>> decode(DynamicOps<Object> ops, Object input); }
}
