// Stand-in for DataFixerUpper's Codec, over a plain tree of Map, List, String and Number.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(DataResult::success, t -> t instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + t));
    Codec<Integer> INT = number(Number::intValue);
    Codec<Long> LONG = number(Number::longValue);

    /**
     * decode returns only the value. DataFixerUpper's Codec.decode takes DynamicOps and returns a
     * Pair of the value and the remaining input.
     */
    DataResult<A> decode(Object tree);
    DataResult<Object> encode(A value);

    static <A> Codec<A> of(Function<A, DataResult<Object>> encoder, Function<Object, DataResult<A>> decoder) {
        return new Codec<>() {
            public DataResult<A> decode(Object tree) { return decoder.apply(tree); }
            public DataResult<Object> encode(A value) { return encoder.apply(value); }
        };
    }

    private static <N extends Number> Codec<N> number(Function<Number, N> cast) {
        return of(DataResult::success, t -> t instanceof Number n ? DataResult.success(cast.apply(n)) : DataResult.error(() -> "Not a number: " + t));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return decode(ops.toTree(input)); }
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return encode(value).map(ops::fromTree); }

    default Codec<List<A>> listOf() {
        return of(list -> DataResult.<A, Object>each(list, this::encode).map(l -> l),
                t -> t instanceof List<?> l ? DataResult.<Object, A>each(l, this::decode) : DataResult.error(() -> "Not a list: " + t));
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
    }

    default <B> Codec<B> flatXmap(Function<A, DataResult<B>> to, Function<B, DataResult<A>> from) {
        return of(b -> from.apply(b).flatMap(this::encode), t -> decode(t).flatMap(to));
    }

    default MapCodec<A> fieldOf(String key) {
        return MapCodec.of((a, map) -> encode(a).map(t -> { map.put(key, t); return map; }),
                map -> map.containsKey(key) ? decode(map.get(key)) : DataResult.error(() -> "No key " + key + " in " + map));
    }

    /** Absent decodes to empty; a present value must decode. */
    default MapCodec<Optional<A>> optionalFieldOf(String key) {
        return MapCodec.of((a, map) -> a.isPresent() ? fieldOf(key).encode(a.get(), map) : DataResult.success(map),
                map -> map.containsKey(key) ? decode(map.get(key)).map(Optional::of) : DataResult.success(Optional.empty()));
    }
}
