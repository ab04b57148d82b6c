// Stand-in for the host (Minecraft's UUID helpers).
package net.minecraft.core;

import com.mojang.serialization.*;

import io.netty.buffer.*;

import java.nio.charset.*;
import java.util.*;

import net.minecraft.network.codec.*;

public final class UUIDUtil {
    /**
     * Declares nothing here; the game's codec stores a UUID as an array of four ints.
     */
    public static final Codec<UUID> CODEC = new Codec<>() {};
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> buf.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()),
            buf -> new UUID(buf.readLong(), buf.readLong()));

    private UUIDUtil() {}

    public static UUID createOfflinePlayerUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public static int[] uuidToIntArray(UUID id) {
        long most = id.getMostSignificantBits();
        long least = id.getLeastSignificantBits();
        return new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least};
    }

    public static UUID uuidFromIntArray(int[] a) {
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
