// Stand-in for the host (Minecraft's packet buffer over a netty buffer).
package net.minecraft.network;

import io.netty.buffer.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.network.codec.*;

@SuppressWarnings("deprecation")
public class FriendlyByteBuf extends DuplicatedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        BlockPos.STREAM_CODEC.encode(this, pos);
        return this;
    }

    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }

    public FriendlyByteBuf writeUUID(UUID id) {
        UUIDUtil.STREAM_CODEC.encode(this, id);
        return this;
    }

    public UUID readUUID() { return UUIDUtil.STREAM_CODEC.decode(this); }

    /**
     * No length limit here, while Minecraft's writeUtf and readUtf reject strings over 32767
     * characters.
     */
    public FriendlyByteBuf writeUtf(String text) {
        ByteBufCodecs.STRING_UTF8.encode(this, text);
        return this;
    }

    public String readUtf() { return ByteBufCodecs.STRING_UTF8.decode(this); }

    public FriendlyByteBuf writeVarInt(int value) {
        ByteBufCodecs.VAR_INT.encode(this, value);
        return this;
    }

    public int readVarInt() { return ByteBufCodecs.VAR_INT.decode(this); }

    public <T> void writeCollection(Collection<T> collection, StreamEncoder<? super FriendlyByteBuf, T> writer) {
        writeVarInt(collection.size());
        for (T element : collection) writer.encode(this, element);
    }

    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> reader) {
        List<T> list = new ArrayList<>();
        for (int n = readVarInt(); n > 0; n--) list.add(reader.decode(this));
        return list;
    }
}
