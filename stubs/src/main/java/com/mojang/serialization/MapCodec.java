// Stand-in for the host (DataFixerUpper's named field codec).
package com.mojang.serialization;

import com.mojang.serialization.codecs.*;

import java.util.function.*;

/**
 * Only holds the name, element codec and default; DataFixerUpper's MapCodec encodes and decodes.
 */
public class MapCodec<A> {
    public final String name;
    public final Codec<?> element;
    public final A defaultValue;

    public MapCodec(String name, Codec<?> element, A defaultValue) {
        this.name = name;
        this.element = element;
        this.defaultValue = defaultValue;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
