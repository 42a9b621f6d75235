// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.serialization.*;

import java.util.*;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) { return builder.apply(new Instance<>()).field(); }

    /** The whole record: its fields decoded in turn and handed to {@code factory}, or each getter's value encoded. */
    public static <O> RecordCodecBuilder<O, O> of(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> factory) {
        return new RecordCodecBuilder<>(MapCodec.of(
                (record, map) -> DataResult.<RecordCodecBuilder<O, ?>, Object>each(fields, f -> f.encodeFrom(record, map)).map(done -> map),
                map -> DataResult.<RecordCodecBuilder<O, ?>, Object>each(fields, f -> f.field().decode(map)).map(values -> factory.apply(values.toArray()))),
                Function.identity());
    }

    private DataResult<?> encodeFrom(O record, Map<String, Object> map) { return field.encode(getter.apply(record), map); }

    public static final class Instance<O> {
        public <T1> Products.P1<O, T1> group(RecordCodecBuilder<O, T1> t1) { return new Products.P1<>(t1); }

        /**
         * Only groups of one or eight fields exist here, where DataFixerUpper's Instance offers
         * groups of one to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8> Products.P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4,
                RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
            return new Products.P8<>(List.of(t1, t2, t3, t4, t5, t6, t7, t8));
        }
    }
}
