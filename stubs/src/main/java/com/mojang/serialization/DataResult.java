// Stand-in for DataFixerUpper's DataResult (not the real library): either a decoded/encoded value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    /**
     * An error here never carries a value, so map and flatMap drop any partial result, which the
     * library's DataResult can keep alongside an error.
     */
    public static <R> DataResult<R> error(String message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    public Optional<R> result() {
        return isSuccess() ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> errorMessage() {
        return Optional.ofNullable(error);
    }

    public R getOrThrow() {
        if (error != null) {
            throw new IllegalStateException(error);
        }
        return value;
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> fn) {
        return error != null ? error(error) : success(fn.apply(value));
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> fn) {
        return error != null ? error(error) : fn.apply(value);
    }

    @Override
    public String toString() {
        return error != null ? "DataResult.Error[" + error + "]" : "DataResult.Success[" + value + "]";
    }
}
