package com.lanvizo.endersecure.client;

import com.lanvizo.endersecure.EnderSecure;
import com.lanvizo.endersecure.net.NetworkViewPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client-side counterpart of the game tests, started with -Dendersecure.clienttest=true: on the
 * first client tick it opens a sample network's screen through ClientHooks, logs whether the
 * screen shows that network, and stops the client.
 */
public final class ClientTest {
    private static boolean done;

    private ClientTest() {
    }

    public static void init() {
        NeoForge.EVENT_BUS.addListener(ClientTest::onClientTick);
    }

    private static void onClientTick(ClientTickEvent.Post event) {
        if (done) {
            return;
        }
        done = true;
        // Seven allowed players, so the screen needs a second page and shows its pager.
        UUID id = UUID.randomUUID();
        List<NetworkViewPayload.Entry> allowed = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            allowed.add(new NetworkViewPayload.Entry(UUID.randomUUID(), "Player" + i));
        }
        ClientHooks.networkView(new NetworkViewPayload(new BlockPos(0, 64, 0), id, "Sample Network", "Owner",
                true, true, 32, allowed, true));

        Minecraft mc = Minecraft.getInstance();
        if (mc.screen instanceof NetworkScreen screen && screen.showsNetwork(id)) {
            EnderSecure.LOGGER.info("ClientTest passed: the network screen shows the sample network");
        } else {
            EnderSecure.LOGGER.error("ClientTest failed: expected the sample network's screen, found {}", mc.screen);
        }
        mc.stop();
    }
}
