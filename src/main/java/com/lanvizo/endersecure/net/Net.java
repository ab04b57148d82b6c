/*
 * Registers the mod's packets: both server-to-client payloads go straight to ClientHooks, and the
 * single client-to-server action is passed to Links with the player who sent it.
 */
package com.lanvizo.endersecure.net;

import com.lanvizo.endersecure.Links;
import com.lanvizo.endersecure.client.ClientHooks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Registers all EnderSecure network payloads on the versioned "1" channel. */
public final class Net {

    private Net() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar r = event.registrar("1");

        r.playToClient(NetworkViewPayload.TYPE, NetworkViewPayload.CODEC,
                (p, ctx) -> ClientHooks.networkView(p));
        r.playToClient(OpenOldScreenPayload.TYPE, OpenOldScreenPayload.CODEC,
                (p, ctx) -> ClientHooks.openOldScreen(p));

        r.playToServer(NetworkActionPayload.TYPE, NetworkActionPayload.CODEC,
                (p, ctx) -> {
                    Player player = ctx.player();
                    // The context yields a plain Player, so only a ServerPlayer sender reaches
                    // Links; any other player type drops the action without a reply.
                    if (player instanceof ServerPlayer serverPlayer) {
                        Links.handleAction(serverPlayer, p);
                    }
                });
    }
}
