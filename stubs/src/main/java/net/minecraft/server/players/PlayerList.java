// Stand-in for the host (Minecraft's online players and operators).
package net.minecraft.server.players;

import com.mojang.authlib.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    /** Joins an offline-mode player by name, as the integrated server lets one in. */
    public ServerPlayer placeNewPlayer(String name) {
        ServerPlayer player = new ServerPlayer(server, new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name));
        players.add(player);
        server.getProfileCache().add(player.getGameProfile());
        return player;
    }

    public void remove(ServerPlayer player) {
        players.remove(player);
        player.disconnect();
    }

    public List<ServerPlayer> getPlayers() { return List.copyOf(players); }

    public ServerPlayer getPlayer(UUID id) {
        return players.stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getGameProfile().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /**
     * Operators live only in memory here, while Minecraft's op also saves them to ops.json and
     * sends the player its new permission level.
     */
    public void op(GameProfile profile) { ops.add(profile.getId()); }

    public boolean isOp(GameProfile profile) { return ops.contains(profile.getId()); }
}
