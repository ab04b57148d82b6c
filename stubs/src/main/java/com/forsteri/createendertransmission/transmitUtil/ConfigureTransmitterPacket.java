// Stand-in for the host (Ender Transmission's channel + password packet, client to server).
package com.forsteri.createendertransmission.transmitUtil;

import com.simibubi.create.content.kinetics.base.*;

import io.netty.buffer.*;

import net.minecraft.core.*;
import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.minecraft.resources.*;
import net.minecraft.server.level.*;

public class ConfigureTransmitterPacket implements CustomPacketPayload {
    public static final Type<ConfigureTransmitterPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("createendertransmission", "configure_transmitter"));
    public static final StreamCodec<ByteBuf, ConfigureTransmitterPacket> STREAM_CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, (ConfigureTransmitterPacket p) -> p.pos,
            ByteBufCodecs.VAR_INT, p -> p.channel,
            ByteBufCodecs.STRING_UTF8, p -> p.password,
            ConfigureTransmitterPacket::new);

    private final BlockPos pos;
    private final int channel;
    private String password;

    public ConfigureTransmitterPacket(BlockPos pos, int channel, String password) {
        this.pos = pos;
        this.channel = channel;
        this.password = password;
    }

    @Override
    public Type<ConfigureTransmitterPacket> type() { return TYPE; }

    /** On the server: the transmitter at the packet's position takes its settings. */
    public void handle(ServerPlayer player) {
        if (player.level().getBlockEntity(pos) instanceof KineticBlockEntity be && be instanceof ITransmitter) {
            applySettings(player, be);
        }
    }

    private void applySettings(ServerPlayer player, KineticBlockEntity be) {
        be.getPersistentData().putInt("channel", channel);
        be.getPersistentData().putString("password", password);
        be.setChanged();
    }
}
