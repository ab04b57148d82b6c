// Stand-in for the host (Minecraft's packet decoder).
package net.minecraft.network.codec;

public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
