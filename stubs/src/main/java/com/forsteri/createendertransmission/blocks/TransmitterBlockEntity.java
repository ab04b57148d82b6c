// Stand-in for the host (Ender Transmission's transmitter block entity). Its channel and password
// live in the persistent data; transmitters of one kind with the same channel and password share
// one item inventory (item kind) and one rotation (energy kind).
package com.forsteri.createendertransmission.blocks;

import com.forsteri.createendertransmission.transmitUtil.*;
import com.simibubi.create.content.kinetics.base.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.*;
import net.neoforged.neoforge.items.*;

public class TransmitterBlockEntity extends KineticBlockEntity implements ITransmitter {
    private static final Map<Level, Map<String, Inventory>> INVENTORIES = new WeakHashMap<>();

    public TransmitterBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    @Override
    public int getChannel() { return getPersistentData().getInt("channel"); }

    @Override
    public String getPassword() { return getPersistentData().getString("password"); }

    private String frequency() {
        return ((TransmitterBlock) getBlockState().getBlock()).kind + " " + getChannel() + " " + getPassword();
    }

    public IItemHandler inventory() {
        return INVENTORIES.computeIfAbsent(level, l -> new HashMap<>()).computeIfAbsent(frequency(), f -> {
            ItemStack[] slots = new ItemStack[9];
            Arrays.fill(slots, ItemStack.EMPTY);
            return new Inventory(slots);
        });
    }

    /** An energy transmitter that no motor drives turns with one on its frequency that is driven. */
    @Override
    public void tick() {
        super.tick();
        if (speed != 0 || ((TransmitterBlock) getBlockState().getBlock()).kind != TransmitterBlock.Kind.ENERGY) return;
        for (var be : level.blockEntities()) {
            if (speed == 0 && be instanceof TransmitterBlockEntity other && other.frequency().equals(frequency())) {
                speed = other.drivenSpeed();
            }
        }
    }

    private record Inventory(ItemStack[] slots) implements IItemHandler {
        @Override
        public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
            ItemStack held = slots[slot];
            if (!held.isEmpty() && !ItemStack.isSameItemSameComponents(held, stack)) return stack;
            int moved = Math.min(stack.getCount(), 64 - held.getCount());
            if (!simulate) slots[slot] = stack.copyWithCount(held.getCount() + moved);
            return stack.copyWithCount(stack.getCount() - moved);
        }

        @Override
        public ItemStack extractItem(int slot, int amount, boolean simulate) {
            ItemStack held = slots[slot];
            int moved = Math.min(amount, held.getCount());
            if (!simulate) slots[slot] = held.copyWithCount(held.getCount() - moved);
            return held.copyWithCount(moved);
        }
    }
}
