/*
 * Sent to a client with a block position, channel number and password, and handed by Net to
 * ClientHooks.openOldScreen.
 */
package com.lanvizo.endersecure.net;

import com.lanvizo.endersecure.EnderSecure;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Server -> client: opens the old screen for a channel and password. */
public record OpenOldScreenPayload(BlockPos pos, int channel, String password)
        implements CustomPacketPayload {

    public static final Type<OpenOldScreenPayload> TYPE = new Type<>(EnderSecure.id("open_old_screen"));

    /**
     * Encodes position, then channel as a VarInt, then password as UTF-8 text, and decodes in that
     * same order through the canonical constructor.
     */
    public static final StreamCodec<ByteBuf, OpenOldScreenPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, OpenOldScreenPayload::pos,
            ByteBufCodecs.VAR_INT, OpenOldScreenPayload::channel,
            ByteBufCodecs.STRING_UTF8, OpenOldScreenPayload::password,
            OpenOldScreenPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
