package com.lanvizo.endersecure;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.player.Player;

/**
 * A network saved with the world: an id, a name, an owner, an optional allow-list
 * and a lock. Locked networks are only usable by their owner, by the players on
 * the allow-list, and by operators.
 */
public final class EnderNetwork {
    public static final int MAX_NAME = 32;

    public final UUID id;
    public String name;
    public UUID owner;
    /** Owner name, kept for display without the owner being online. */
    public String ownerName;
    public boolean locked;

    /** Allowed players. LinkedHashMap keeps the order they were added; key -> last known name. */
    public final Map<UUID, String> allowed = new LinkedHashMap<>();

    public EnderNetwork(UUID id, String name, UUID owner, String ownerName, boolean locked) {
        this.id = id;
        this.name = name;
        this.owner = owner;
        this.ownerName = ownerName;
        this.locked = locked;
    }

    /** May this player use the network (tune to it)? */
    public boolean mayUse(Player player) {
        // An unlocked network is open to everyone, so the allow-list only matters while locked.
        // The owner and operators pass either way.
        return !locked
                || mayAdministrate(player)
                || allowed.containsKey(player.getUUID());
    }

    /** May this player rename the network, change its lock state or allow-list? */
    public boolean mayAdministrate(Player player) {
        // Permission level 2 or above counts as operator here, so such players administrate every
        // network, not just their own.
        return player.getUUID().equals(owner) || player.hasPermissions(2);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("Id", id);
        tag.putString("Name", name);
        tag.putUUID("Owner", owner);
        tag.putString("OwnerName", ownerName);
        tag.putBoolean("Locked", locked);

        // Entries are written in the map's iteration order, so load() rebuilds the allow-list in
        // the order the players were added.
        ListTag list = new ListTag();
        allowed.forEach((player, playerName) -> {
            CompoundTag entry = new CompoundTag();
            entry.putUUID("Id", player);
            entry.putString("Name", playerName);
            list.add(entry);
        });
        tag.put("Allowed", list);
        return tag;
    }

    public static EnderNetwork load(CompoundTag tag) {
        EnderNetwork network = new EnderNetwork(
                tag.getUUID("Id"),
                tag.getString("Name"),
                tag.getUUID("Owner"),
                tag.getString("OwnerName"),
                tag.getBoolean("Locked"));
        // A typed getList returns an empty list when the key is absent or holds another type, so
        // the cast below holds. A repeated id keeps the last name read.
        for (Tag t : tag.getList("Allowed", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) t;
            network.allowed.put(entry.getUUID("Id"), entry.getString("Name"));
        }
        return network;
    }
}
