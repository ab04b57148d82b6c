package com.lanvizo.endersecure.client;

import com.forsteri.createendertransmission.transmitUtil.ITransmitter;
import com.forsteri.createendertransmission.transmitUtil.TransmitterScreen;
import com.lanvizo.endersecure.net.NetworkViewPayload;
import com.lanvizo.endersecure.net.OpenOldScreenPayload;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Client-only side of network/screen packets; touches client classes so it must never load on a server. */
public final class ClientHooks {
    /**
     * Static hooks only; never instantiated.
     */
    private ClientHooks() {
    }

    /** Update the view held by the open network screen, or open a fresh one on an "open" push. */
    public static void networkView(NetworkViewPayload view) {
        Minecraft mc = Minecraft.getInstance();
        // A view for a different network, or one arriving with no screen open, only opens a screen
        // when open() is set; otherwise it is dropped.
        if (mc.screen instanceof NetworkScreen screen && screen.showsNetwork(view.id())) {
            screen.update(view);
        } else if (view.open()) {
            mc.setScreen(new NetworkScreen(view));
        }
    }

    /**
     * Open Create's transmitter configuration screen for the transmitter at the given position,
     * pre-filled with the channel and password from the payload.
     */
    public static void openOldScreen(OpenOldScreenPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // No level while outside a world, so there is no block entity to look up.
        if (mc.level == null) {
            return;
        }
        BlockEntity be = mc.level.getBlockEntity(payload.pos());
        // Both types are needed: the screen takes a kinetic block entity, and only transmitters
        // should open it. Anything else opens nothing.
        if (be instanceof KineticBlockEntity kinetic && be instanceof ITransmitter) {
            // Written before the screen is built so it opens pre-filled with the payload's values.
            kinetic.getPersistentData().putInt("channel", payload.channel());
            kinetic.getPersistentData().putString("password", payload.password());
            mc.setScreen(new TransmitterScreen(kinetic, new ItemStack(be.getBlockState().getBlock())));
        }
    }
}
