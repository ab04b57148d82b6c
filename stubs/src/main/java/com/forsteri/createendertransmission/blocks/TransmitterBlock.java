// Stand-in for the host (Ender Transmission's item, fluid and energy transmitter blocks).
package com.forsteri.createendertransmission.blocks;

import com.simibubi.create.content.kinetics.base.*;

import net.minecraft.core.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class TransmitterBlock extends DirectionalKineticBlock implements EntityBlock {
    public enum Kind { ITEM, FLUID, ENERGY }

    public final Kind kind;

    /**
     * Unlike Minecraft blocks, which need BlockBehaviour.Properties, this constructor takes none.
     */
    public TransmitterBlock(Kind kind) {
        this.kind = kind;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new TransmitterBlockEntity(pos, state); }
}
