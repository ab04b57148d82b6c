/*
 * Keeps every EnderNetwork in one map keyed by id, as SavedData attached to the overworld's data
 * storage, so every dimension shares one instance. get(server) returns the cached store or loads
 * or creates it. create adds a network and marks the store dirty so it is written. save and load
 * convert the map to and from a "Networks" list of compound tags.
 */
package com.lanvizo.endersecure;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

/** One shared store per server, under data/endersecure.dat. */
public final class NetworkData extends SavedData {

    private static final String FILE = "endersecure";

    private final Map<UUID, EnderNetwork> networks = new HashMap<>();

    public static NetworkData get(MinecraftServer server) {
        // computeIfAbsent returns the cached instance, or builds one through load from the saved
        // file, or constructs an empty one.
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(NetworkData::new, NetworkData::load), FILE);
    }

    @Nullable
    public EnderNetwork get(UUID id) {
        return networks.get(id);
    }

    /** Creates and registers a fresh network owned by {@code owner}. */
    public EnderNetwork create(Player owner) {
        UUID id = UUID.randomUUID();
        // The name joins the owner's name with the first four id characters uppercased, e.g.
        // "Steve's Network 3F2A".
        String name = owner.getGameProfile().getName() + "'s Network " + id.toString().substring(0, 4).toUpperCase();
        // If the combined name exceeds MAX_NAME, the owner's name is dropped, giving e.g. "Network
        // 3F2A".
        if (name.length() > EnderNetwork.MAX_NAME) name = "Network " + id.toString().substring(0, 4).toUpperCase();
        EnderNetwork network = new EnderNetwork(id, name, owner.getUUID(), owner.getGameProfile().getName(),
                Config.LOCK_NEW_NETWORKS.get());
        networks.put(id, network);
        setDirty();
        return network;
    }

    public int size() {
        return networks.size();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        ListTag list = new ListTag();
        networks.values().forEach(network -> list.add(network.save()));
        tag.put("Networks", list);
        return tag;
    }

    private static NetworkData load(CompoundTag tag, HolderLookup.Provider provider) {
        NetworkData data = new NetworkData();
        // A missing "Networks" key yields an empty list, and a network whose id repeats replaces
        // the earlier one in the map.
        ListTag list = tag.getList("Networks", Tag.TAG_COMPOUND);
        for (Tag entry : list) {
            EnderNetwork network = EnderNetwork.load((CompoundTag) entry);
            data.networks.put(network.id, network);
        }
        return data;
    }
}
