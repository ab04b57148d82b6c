// Stand-in for the host (Minecraft's packet buffer for play packets).
package net.minecraft.network;

import io.netty.buffer.*;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
