// Stand-in for the host (NeoForge's packet sending between the integrated server and its client).
package net.neoforged.neoforge.network;

import net.minecraft.client.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.server.level.*;
import net.neoforged.neoforge.network.registration.*;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Only the player whose client is running has a client to handle it. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft client = Minecraft.getInstance();
        if (client == null || client.serverPlayer() != player) return;
        PayloadRegistrar.transmit(payload, true, client, client.player);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.transmit(p, true, client, client.player);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer player = Minecraft.getInstance().serverPlayer();
        PayloadRegistrar.transmit(payload, false, player.server, player);
        for (CustomPacketPayload p : payloads) PayloadRegistrar.transmit(p, false, player.server, player);
    }
}
