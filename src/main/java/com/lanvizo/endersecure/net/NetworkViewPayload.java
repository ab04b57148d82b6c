/*
 * Snapshots one Ender Network for a particular viewer and sends it to the client. of copies the
 * network's fields and allowed map into the record and computes admin for that viewer, then the
 * hand-written write/read pair moves it across the wire field by field.
 */
package com.lanvizo.endersecure.net;

import com.lanvizo.endersecure.EnderNetwork;
import com.lanvizo.endersecure.EnderSecure;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/** Server -> client view of one network. */
public record NetworkViewPayload(BlockPos pos, UUID id, String name, String ownerName,
                                 boolean locked, boolean admin, int maxAllowed,
                                 List<Entry> allowed, boolean open) implements CustomPacketPayload {

    public static final Type<NetworkViewPayload> TYPE = new Type<>(EnderSecure.id("network_view"));

    public static final StreamCodec<FriendlyByteBuf, NetworkViewPayload> CODEC =
            StreamCodec.ofMember(NetworkViewPayload::write, NetworkViewPayload::read);

    /**
     * The admin flag depends on the viewer passed in, so one payload reflects a single player's
     * rights.
     */
    public static NetworkViewPayload of(BlockPos pos, EnderNetwork network, Player viewer,
                                        int maxAllowed, boolean open) {
        List<Entry> allowed = new ArrayList<>();
        network.allowed.forEach((uuid, entryName) -> allowed.add(new Entry(uuid, entryName)));
        return new NetworkViewPayload(pos, network.id, network.name, network.ownerName,
                network.locked, network.mayAdministrate(viewer), maxAllowed, allowed, open);
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeBlockPos(pos);
        buf.writeUUID(id);
        buf.writeUtf(name);
        buf.writeUtf(ownerName);
        buf.writeBoolean(locked);
        buf.writeBoolean(admin);
        buf.writeVarInt(maxAllowed);
        // writeCollection prefixes a VarInt count before the UUID and name of each entry; readList
        // reads that count back.
        buf.writeCollection(allowed, (b, e) -> {
            b.writeUUID(e.id());
            b.writeUtf(e.name());
        });
        buf.writeBoolean(open);
    }

    /**
     * Constructor arguments are evaluated left to right, so these reads consume the buffer in
     * exactly the order write produced it; changing either side alone corrupts every field after
     * the change.
     */
    private static NetworkViewPayload read(FriendlyByteBuf buf) {
        return new NetworkViewPayload(buf.readBlockPos(), buf.readUUID(), buf.readUtf(),
                buf.readUtf(), buf.readBoolean(), buf.readBoolean(), buf.readVarInt(),
                buf.readList(b -> new Entry(b.readUUID(), b.readUtf())), buf.readBoolean());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public record Entry(UUID id, String name) {}
}
