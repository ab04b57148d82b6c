// Stand-in for the host (Minecraft's block and item registries).
package net.minecraft.core.registries;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedRegistry<>("air");
    public static final DefaultedRegistry<Item> ITEM = new DefaultedRegistry<>("air");

    private BuiltInRegistries() {}
}
