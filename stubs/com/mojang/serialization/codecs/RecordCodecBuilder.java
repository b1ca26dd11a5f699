// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec from fields, their getters and a constructor.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.getter = getter; this.codec = codec; }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) { return (RecordCodecBuilder<O, F>) box; }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        return unbox(builder.apply(new Instance<>())).codec;
    }

    /** Decodes every part and hands the values to make; encodes each part from its getter. */
    public static <O, R> RecordCodecBuilder<O, R> combine(List<? extends App<?, ?>> parts, Function<Object[], R> make) {
        List<RecordCodecBuilder> fields = (List) parts;
        return new RecordCodecBuilder<>(o -> (R) o, new MapCodec<R>() {
            public <T> DataResult<R> decode(DynamicOps<T> ops, T input) {
                Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    DataResult<?> r = fields.get(i).codec.decode(ops, input);
                    // This stub stops at the first field that fails and returns only its message.
                    // DataFixerUpper's builder decodes every field and reports all their errors
                    // together.
                    if (r.isError()) return DataResult.error(r.error().get().messageSupplier());
                    values[i] = r.getOrThrow();
                }
                return DataResult.success(make.apply(values));
            }

            public <T> DataResult<Map<T, T>> encode(R input, DynamicOps<T> ops, Map<T, T> prefix) {
                for (RecordCodecBuilder field : fields) {
                    DataResult<Map<T, T>> r = field.codec.encode(field.getter.apply(input), ops, prefix);
                    if (r.isError()) return r;
                }
                return DataResult.success(prefix);
            }
        });
    }

    public static final class Mu<O> {}

    // This stub only groups one or two fields, and its P1 has no apply. DataFixerUpper's Instance
    // groups up to sixteen fields.
    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new Products.P1<>(t1); }
        public <T1, T2> Products.P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) { return new Products.P2<>(t1, t2); }
    }
}
