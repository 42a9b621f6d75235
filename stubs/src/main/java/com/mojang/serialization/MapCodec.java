// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.*;
import java.util.function.*;

public interface MapCodec<A> {
    /**
     * decode reads a plain Map here. DataFixerUpper's MapCodec decodes a MapLike through
     * DynamicOps.
     */
    DataResult<A> decode(Map<String, Object> map);
    DataResult<Map<String, Object>> encode(A value, Map<String, Object> map);

    static <A> MapCodec<A> of(BiFunction<A, Map<String, Object>, DataResult<Map<String, Object>>> encoder, Function<Map<String, Object>, DataResult<A>> decoder) {
        return new MapCodec<>() {
            public DataResult<A> decode(Map<String, Object> map) { return decoder.apply(map); }
            public DataResult<Map<String, Object>> encode(A value, Map<String, Object> map) { return encoder.apply(value, map); }
        };
    }

    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of((b, map) -> encode(from.apply(b), map), map -> decode(map).map(to));
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }

    @SuppressWarnings("unchecked")
    default Codec<A> codec() {
        return Codec.of(a -> encode(a, new LinkedHashMap<>()).map(map -> map),
                t -> t instanceof Map<?, ?> map ? decode((Map<String, Object>) map) : DataResult.error(() -> "Not a map: " + t));
    }
}
