// Stand-in for the host (Minecraft's read view of a level).
package net.minecraft.world.level;

import net.minecraft.core.*;
import net.minecraft.world.level.block.state.*;

public interface LevelReader {
    BlockState getBlockState(BlockPos pos);
}
