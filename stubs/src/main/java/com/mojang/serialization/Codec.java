// Stand-in for the host (DataFixerUpper's codecs). Nothing here saves item stacks, so a codec only
// records what it is built from.
package com.mojang.serialization;

import java.util.*;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {};
    Codec<String> STRING = new Codec<>() {};

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(name, this, Optional.empty());
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return new MapCodec<>(name, this, defaultValue);
    }
}
