// Stand-in for the host (NeoForge's holder of a value made at registration).
package net.neoforged.neoforge.registries;

import java.util.function.*;

import net.minecraft.resources.*;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(T value) { this.value = value; }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }
}
