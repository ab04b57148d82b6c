package com.lanvizo.endersecure;

import com.forsteri.createendertransmission.transmitUtil.ITransmitter;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.jetbrains.annotations.Nullable;

/**
 * The one place that knows which blocks are transmitters and how their
 * network binding lives in their persistent data.
 */
public final class Transmitters {

    /**
     * Passwords that start with this prefix hold a network id rather than a user password.
     */
    public static final String PREFIX = "#net:";

    private static final String NETWORK_KEY = "enderNetwork";
    private static final String ET = "createendertransmission";

    private Transmitters() {}

    public static boolean isTransmitter(@Nullable BlockEntity be) {
        return be instanceof ITransmitter;
    }

    public static boolean isTransmitterBlock(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        // Both the namespace and the "_transmitter" path suffix must match.
        return id.getNamespace().equals(ET) && id.getPath().endsWith("_transmitter");
    }

    public static boolean isTransmitterItem(ItemStack stack) {
        return stack.getItem() instanceof BlockItem block && isTransmitterBlock(block.getBlock());
    }

    /** The transmitter's owning network, or null on an old (password/channel) binding. */
    @Nullable
    public static UUID networkOf(BlockEntity be) {
        CompoundTag data = be.getPersistentData();
        // Only a stored UUID counts. Other data under this key reads as no network.
        return data.hasUUID(NETWORK_KEY) ? data.getUUID(NETWORK_KEY) : null;
    }

    public static boolean isNetworkPassword(String password) {
        return password.startsWith(PREFIX);
    }

    /** Binds to a network: channel pinned to 0, password carries the id. */
    public static void assign(BlockEntity be, EnderNetwork network) {
        CompoundTag data = be.getPersistentData();
        data.putUUID(NETWORK_KEY, network.id);
        // Every transmitter on one network gets the same channel and password.
        data.putInt("channel", 0);
        data.putString("password", PREFIX + network.id);
        be.setChanged();
    }

    /** Binds to an old frequency, dropping any network binding. */
    public static void assignOldChannel(BlockEntity be, int channel, String password) {
        // floorMod also wraps negatives: -1 becomes 9, and 12 becomes 2.
        CompoundTag data = be.getPersistentData();
        // Once the id is removed, networkOf returns null and the block counts as an old binding.
        data.remove(NETWORK_KEY);
        // keeps the channel within 0..9
        data.putInt("channel", Math.floorMod(channel, 10));
        data.putString("password", password);
        be.setChanged();
    }

}
