// Stand-in for the host (Minecraft's block item). place() follows vanilla's order and keeps its
// name and descriptor, so a mixin on it means the same here as in the game.
package net.minecraft.world.item;

import net.minecraft.core.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() { return block; }

    @Override
    public InteractionResult useOn(UseOnContext context) { return place(new BlockPlaceContext(context)); }

    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = getBlock().getStateForPlacement(context);
        if (state == null || !context.getLevel().setBlock(context.getClickedPos(), state, 11)) return InteractionResult.FAIL;
        BlockPos pos = context.getClickedPos();
        Level level = context.getLevel();
        Player player = context.getPlayer();
        ItemStack stack = context.getItemInHand();
        BlockState placed = level.getBlockState(pos);
        if (placed.is(state.getBlock())) placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
        stack.consume(1, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
