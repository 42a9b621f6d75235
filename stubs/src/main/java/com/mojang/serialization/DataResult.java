// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.*;
import java.util.function.*;

public final class DataResult<R> {
    private final R value;
    private final Error error;

    private DataResult(R value, Error error) { this.value = value; this.error = error; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * The message is built at once and no partial value is kept. DataFixerUpper's error holds the
     * message supplier and an optional partial value.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, new Error(message.get())); }

    /** The results of {@code step} on every element, or the first error. */
    public static <X, Y> DataResult<List<Y>> each(List<? extends X> elements, Function<X, ? extends DataResult<? extends Y>> step) {
        DataResult<List<Y>> all = success(new ArrayList<>());
        for (X element : elements) all = all.flatMap(done -> step.apply(element).map(y -> { done.add(y); return done; }));
        return all;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return error == null ? success(f.apply(value)) : new DataResult<>(null, error); }
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return error == null ? f.apply(value) : new DataResult<>(null, error); }
    public <T> T mapOrElse(Function<? super R, ? extends T> success, Function<Error, ? extends T> failure) { return error == null ? success.apply(value) : failure.apply(error); }
    public Optional<R> result() { return error == null ? Optional.of(value) : Optional.empty(); }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.message());
        return value;
    }

    public record Error(String message) {}
}
