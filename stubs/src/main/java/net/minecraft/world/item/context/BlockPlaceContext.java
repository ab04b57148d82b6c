// Stand-in for the host (Minecraft's placement context: the clicked block when it is air,
// otherwise the one beside the clicked face).
package net.minecraft.world.item.context;

import net.minecraft.core.*;
import net.minecraft.world.level.block.*;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    private final boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        relativePos = context.getClickedPos().relative(context.getClickedFace());
        replaceClicked = getLevel().getBlockState(context.getClickedPos()).is(Blocks.AIR);
    }

    @Override
    public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }

    public boolean canPlace() { return getLevel().getBlockState(getClickedPos()).is(Blocks.AIR); }
}
