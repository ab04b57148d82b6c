// Stand-in for the host (Minecraft's block entity with NeoForge's persistent data).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;

public class BlockEntity {
    private final BlockPos worldPosition;
    private final BlockState blockState;
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockPos getBlockPos() { return worldPosition; }

    public BlockState getBlockState() { return blockState; }

    public Level getLevel() { return level; }

    public void setLevel(Level level) { this.level = level; }

    public CompoundTag getPersistentData() { return persistentData; }

    /** In the game this marks the chunk for saving; this stand-in keeps blocks in memory only. */
    public void setChanged() {}

    /** Called once a server tick; what ticks overrides it. */
    public void tick() {}
}
