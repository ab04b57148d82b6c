// Stand-in for the host (Create's kinetic block entity). Each tick it takes the speed of a creative
// motor that faces it, where it has a shaft towards that motor.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.content.kinetics.motor.*;

import net.minecraft.core.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;

public class KineticBlockEntity extends BlockEntity {
    protected float speed;

    public KineticBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public float getSpeed() { return speed; }

    @Override
    public void tick() { speed = drivenSpeed(); }

    public float drivenSpeed() {
        for (Direction side : Direction.values()) {
            BlockState next = level.getBlockState(getBlockPos().relative(side));
            if (next.getBlock() instanceof CreativeMotorBlock && next.getValue(DirectionalKineticBlock.FACING) == side.getOpposite()
                    && getBlockState().getBlock() instanceof IRotate rotate && rotate.hasShaftTowards(level, getBlockPos(), getBlockState(), side)) {
                return CreativeMotorBlock.SPEED;
            }
        }
        return 0;
    }
}
