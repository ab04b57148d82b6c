// Stand-in for the host (Minecraft's registry keys).
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.resources.*;

public final class Registries {
    /**
     * Unlike Minecraft's key, no parent registry is recorded.
     */
    public static final ResourceKey<Registry<DataComponentType<?>>> DATA_COMPONENT_TYPE =
            new ResourceKey<>(ResourceLocation.parse("data_component_type"));

    private Registries() {}
}
