/*
 * Carries one edit request from client to server: a block position, the target network's UUID, the
 * Action to perform and a string argument.
 */
package com.lanvizo.endersecure.net;

import com.lanvizo.endersecure.EnderSecure;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Client -> server action on an Ender Network. */
public record NetworkActionPayload(BlockPos pos, UUID network, Action action, String arg)
        implements CustomPacketPayload {

    public static final Type<NetworkActionPayload> TYPE = new Type<>(EnderSecure.id("network_action"));

    /**
     * Decoding wraps any VarInt into range with floorMod, so with four actions 5 becomes
     * SET_LOCKED and -1 becomes REMOVE_PLAYER instead of throwing.
     */
    public static final StreamCodec<ByteBuf, NetworkActionPayload> CODEC = StreamCodec.composite(
            BlockPos.STREAM_CODEC, NetworkActionPayload::pos,
            UUIDUtil.STREAM_CODEC, NetworkActionPayload::network,
            ByteBufCodecs.VAR_INT.map(i -> Action.values()[Math.floorMod(i, Action.values().length)], Enum::ordinal),
            NetworkActionPayload::action,
            ByteBufCodecs.STRING_UTF8, NetworkActionPayload::arg,
            NetworkActionPayload::new);

    /**
     * Sent by ordinal, so reordering or inserting constants changes what every encoded number
     * means.
     */
    public enum Action { RENAME, SET_LOCKED, ADD_PLAYER, REMOVE_PLAYER }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
