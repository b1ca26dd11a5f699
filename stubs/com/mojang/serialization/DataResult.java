// Stand-in for DataFixerUpper's DataResult: a decoded/encoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) { this.value = value; this.message = message; }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null); }
    /**
     * Errors in this stub hold only a message. DataFixerUpper's errors can also carry a partial
     * value and a lifecycle, so here a failed map or flatMap never keeps a partial value.
     */
    public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(null, message); }

    public boolean isSuccess() { return message == null; }
    public boolean isError() { return message != null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(message)) : Optional.empty(); }

    public R getOrThrow() {
        if (isError()) throw new IllegalStateException(message.get());
        return value;
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) { return isSuccess() ? success(f.apply(value)) : (DataResult<T>) this; }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return isSuccess() ? f.apply(value) : (DataResult<T>) this; }

    @Override public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error[" + message.get() + "]"; }

    public record Error<R>(Supplier<String> messageSupplier) {}
}
