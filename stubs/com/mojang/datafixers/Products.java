// Stand-in for DataFixerUpper's Products: the grouped fields of a record codec, applied to a constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.function.BiFunction;

@SuppressWarnings("unchecked")
public interface Products {
    final class P1<F, T1> {
        private final App<F, T1> t1;
        public P1(App<F, T1> t1) { this.t1 = t1; }
        public <T2> P2<F, T1, T2> and(App<F, T2> t2) { return new P2<>(t1, t2); }
    }

    final class P2<F, T1, T2> {
        private final App<F, T1> t1;
        private final App<F, T2> t2;
        public P2(App<F, T1> t1, App<F, T2> t2) { this.t1 = t1; this.t2 = t2; }
        /**
         * The instance argument is ignored in this stub, while DataFixerUpper's version builds the
         * result through it.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> f) {
            return (App<F, R>) RecordCodecBuilder.combine(List.of(t1, t2), v -> f.apply((T1) v[0], (T2) v[1]));
        }
    }
}
