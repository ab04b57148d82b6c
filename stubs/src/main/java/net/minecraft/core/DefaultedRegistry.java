// Stand-in for the host (Minecraft's registry with a default entry: unknown ids give it).
package net.minecraft.core;

import java.util.*;

import net.minecraft.resources.*;

public class DefaultedRegistry<T> implements Registry<T> {
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public DefaultedRegistry(String defaultKey) {
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    public <V extends T> V register(String id, V value) {
        ResourceLocation key = ResourceLocation.parse(id);
        // A repeated id silently replaces the old entry, where the game's registry rejects
        // duplicates.
        byId.put(key, value);
        byValue.put(value, key);
        return value;
    }

    @Override
    public T get(ResourceLocation id) { return byId.getOrDefault(id, byId.get(defaultKey)); }

    @Override
    public ResourceLocation getKey(T value) { return byValue.getOrDefault(value, defaultKey); }
}
