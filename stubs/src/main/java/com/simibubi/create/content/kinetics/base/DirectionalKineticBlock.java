// Stand-in for the host (Create's kinetic block that faces a direction, its shaft on that axis).
package com.simibubi.create.content.kinetics.base;

import net.minecraft.core.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.block.state.properties.*;

public abstract class DirectionalKineticBlock extends KineticBlock {
    public static final DirectionProperty FACING = new DirectionProperty("facing");

    protected DirectionalKineticBlock() {
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.UP));
    }

    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        return face.getAxis() == state.getValue(FACING).getAxis();
    }
}
