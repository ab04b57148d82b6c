// Stand-in for the host (Minecraft's registry).
package net.minecraft.core;

import net.minecraft.resources.*;

public interface Registry<T> {
    T get(ResourceLocation id);

    ResourceLocation getKey(T value);
}
