// Stand-in for the host (Minecraft's living entity: a level, a position, an id and two hands).
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public abstract class LivingEntity {
    private final Level level;
    /**
     * Fixed at construction, since nothing here can move an entity.
     */
    private final BlockPos position;
    private final UUID uuid;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    private boolean shiftKeyDown;

    protected LivingEntity(Level level, BlockPos position, UUID uuid) {
        this.level = level;
        this.position = position;
        this.uuid = uuid;
    }

    public Level level() { return level; }

    public MinecraftServer getServer() { return level.getServer(); }

    public UUID getUUID() { return uuid; }

    public BlockPos blockPosition() { return position; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }

    public boolean hasInfiniteMaterials() { return false; }
}
