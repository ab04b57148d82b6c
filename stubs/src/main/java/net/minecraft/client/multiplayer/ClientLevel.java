// Stand-in for the host (Minecraft's client level). It sees the integrated server's blocks and
// block entities as they are, as if every change were synced at once.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server);
    }
}
