// Stand-in for the host (Minecraft's level: blocks and block entities by position, sounds logged,
// NeoForge's block capabilities).
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.capabilities.*;

import org.slf4j.*;

public abstract class Level implements LevelReader {
    private static final Logger LOGGER = LoggerFactory.getLogger("Level");
    public final boolean isClientSide;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;

    /** A server level holds its own blocks; a client level (given the server's) shows those. */
    protected Level(Level server) {
        this.isClientSide = server != null;
        this.blocks = server != null ? server.blocks : new HashMap<>();
        this.blockEntities = server != null ? server.blockEntities : new HashMap<>();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public List<BlockEntity> blockEntities() { return List.copyOf(blockEntities.values()); }

    /**
     * Ignores flags and always reports true, while Minecraft's setBlock sends updates according to
     * flags and returns false when nothing changes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity be = entityBlock.newBlockEntity(pos, state);
            be.setLevel(this);
            blockEntities.put(pos, be);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public MinecraftServer getServer() { return null; }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        LOGGER.info("{} sound {} at {}", isClientSide ? "client" : "server", sound.location(), pos);
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        var provider = capability.providers.get(getBlockState(pos).getBlock());
        return provider == null ? null : provider.apply(getBlockEntity(pos), context);
    }
}
