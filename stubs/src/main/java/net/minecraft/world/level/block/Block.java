// Stand-in for the host (Minecraft's block).
package net.minecraft.world.level.block;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

/**
 * Unlike vanilla, the constructor takes no Properties and no state definition is built.
 */
public class Block implements ItemLike {
    private BlockState defaultState = new BlockState(this, Map.of());

    protected final void registerDefaultState(BlockState state) { defaultState = state; }

    public final BlockState defaultBlockState() { return defaultState; }

    @Override
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }

    /** Vanilla's hook after a placement; a plain block does nothing here. */
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}
}
