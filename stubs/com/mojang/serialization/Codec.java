// Stand-in for DataFixerUpper's Codec: encodes a value to, and parses it from, any DynamicOps format.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Only encodeStart and parse are declared here, both abstract. In DataFixerUpper they are built on
 * encode and decode, and decode also returns the unread rest of the input.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Float> FLOAT = number(Number::floatValue);
    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) { return DataResult.success(ops.createString(input)); }
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) { return ops.getStringValue(input); }
    };

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, N input) { return DataResult.success(ops.createNumeric(input)); }
            public <T> DataResult<N> parse(DynamicOps<T> ops, T input) { return ops.getNumberValue(input).map(convert); }
        };
    }

    default <S> Codec<S> flatXmap(Function<A, DataResult<S>> to, Function<S, DataResult<A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) { return from.apply(input).flatMap(a -> self.encodeStart(ops, a)); }
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) { return self.parse(ops, input).flatMap(to); }
        };
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                List<T> out = new ArrayList<>();
                for (A a : input) {
                    DataResult<T> r = self.encodeStart(ops, a);
                    if (r.isError()) return r;
                    out.add(r.getOrThrow());
                }
                return DataResult.success(ops.createList(out.stream()));
            }

            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> out = new ArrayList<>();
                    for (T t : stream.toList()) {
                        DataResult<A> r = self.parse(ops, t);
                        // This stub stops at the first element that fails to parse and returns
                        // only its message. DataFixerUpper's list codec goes on past failed
                        // elements and keeps the ones that parsed as a partial result.
                        if (r.isError()) return DataResult.error(r.error().get().messageSupplier());
                        out.add(r.getOrThrow());
                    }
                    return DataResult.success(out);
                });
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) { return ops.get(input, name).flatMap(v -> self.parse(ops, v)); }
            public <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> prefix) {
                return self.encodeStart(ops, input).map(v -> { prefix.put(ops.createString(name), v); return prefix; });
            }
        };
    }
}
