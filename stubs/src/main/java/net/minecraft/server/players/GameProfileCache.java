// Stand-in for the host (Minecraft's cache of known player profiles, filled as players join).
package net.minecraft.server.players;

import com.mojang.authlib.*;

import java.util.*;
import java.util.concurrent.*;

public class GameProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();

    public void add(GameProfile profile) { byName.put(profile.getName().toLowerCase(Locale.ROOT), profile); }

    public Optional<GameProfile> get(String name) { return Optional.ofNullable(byName.get(name.toLowerCase(Locale.ROOT))); }

    public CompletableFuture<Optional<GameProfile>> getAsync(String name) { return CompletableFuture.completedFuture(get(name)); }
}
