// Stand-in for the host (NeoForge's block capability: what each block provides, from its block
// entity and the context, here the side).
package net.neoforged.neoforge.capabilities;

import java.util.*;
import java.util.function.*;

import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;

public final class BlockCapability<T, C> {
    public final Map<Block, BiFunction<BlockEntity, C, T>> providers = new HashMap<>();
}
