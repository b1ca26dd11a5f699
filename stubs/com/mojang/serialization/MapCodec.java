// Stand-in for DataFixerUpper's MapCodec: a codec for fields read from and written into a map.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public abstract class MapCodec<A> {
    /**
     * This stub's decode gets the whole serialized value, so each field looks itself up with
     * DynamicOps.get. In DataFixerUpper, decode gets a MapLike of the entries instead.
     */
    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T input);

    /** Puts this codec's fields into prefix and returns it. */
    public abstract <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> prefix);

    public Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) { return self.encode(input, ops, new LinkedHashMap<>()).map(ops::createMap); }
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return self.decode(ops, input); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public static <A> MapCodec<A> unit(Supplier<A> value) {
        return new MapCodec<>() {
            public <T> DataResult<A> decode(DynamicOps<T> ops, T input) { return DataResult.success(value.get()); }
            public <T> DataResult<Map<T, T>> encode(A input, DynamicOps<T> ops, Map<T, T> prefix) { return DataResult.success(prefix); }
        };
    }
}
