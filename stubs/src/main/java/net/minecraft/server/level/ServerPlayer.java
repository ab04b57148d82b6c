// Stand-in for the host (Minecraft's server player).
package net.minecraft.server.level;

import com.mojang.authlib.*;

import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private boolean disconnected;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        // Every player starts at the origin in survival, whatever the world's spawn and default
        // mode.
        super(server.overworld(), BlockPos.ZERO, profile, GameType.SURVIVAL);
        this.server = server;
    }

    public boolean hasDisconnected() { return disconnected; }

    public void disconnect() { disconnected = true; }
}
