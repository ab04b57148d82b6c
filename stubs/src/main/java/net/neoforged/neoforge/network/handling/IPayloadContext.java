// Stand-in for the host (NeoForge's payload context: the player on the receiving side).
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.*;

public interface IPayloadContext {
    Player player();
}
