// Stand-in for the host (DataFixerUpper's record codec builder).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.*;

import java.util.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /** The built codec: its fields, in order, and the constructor. */
    public record RecordCodec<O>(List<RecordCodecBuilder<O, ?>> fields, Function4<?, ?, ?, ?, O> constructor)
            implements Codec<O> {}

    public static final class Instance<O> {
        /**
         * Only a four-field group exists here; DataFixerUpper's Instance has group overloads for
         * one to sixteen fields.
         */
        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                          RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                        RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4) {
        public RecordCodec<O> apply(Instance<O> instance, Function4<T1, T2, T3, T4, O> constructor) {
            return new RecordCodec<>(List.of(f1, f2, f3, f4), constructor);
        }
    }
}
