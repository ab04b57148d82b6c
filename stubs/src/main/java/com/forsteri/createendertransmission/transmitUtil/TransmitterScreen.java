// Stand-in for the host (Ender Transmission's channel + password screen). The channel shows 1-based;
// Done sends the settings to the server.
package com.forsteri.createendertransmission.transmitUtil;

import com.simibubi.create.content.kinetics.base.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.network.*;

public class TransmitterScreen extends Screen {
    private final KineticBlockEntity be;
    private EditBox channel;
    private EditBox password;

    public TransmitterScreen(KineticBlockEntity be, ItemStack stack) {
        super(Component.literal(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()));
        this.be = be;
    }

    @Override
    protected void init() {
        ITransmitter transmitter = (ITransmitter) be;
        channel = addRenderableWidget(new EditBox(font, width / 2 - 50, height / 2 - 30, 100, 16, Component.literal("channel")));
        channel.setValue(String.valueOf(transmitter.getChannel() + 1));
        password = addRenderableWidget(new EditBox(font, width / 2 - 50, height / 2, 100, 16, Component.literal("password")));
        password.setValue(transmitter.getPassword());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> confirm())
                .bounds(width / 2 - 40, height / 2 + 30, 80, 20).build());
    }

    private void confirm() {
        int shown;
        try {
            shown = Integer.parseInt(channel.getValue().strip());
        } catch (NumberFormatException e) {
            shown = ((ITransmitter) be).getChannel() + 1;
        }
        PacketDistributor.sendToServer(new ConfigureTransmitterPacket(be.getBlockPos(), shown - 1, password.getValue()));
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, height / 2 - 50, 0xFFFFFF);
    }
}
