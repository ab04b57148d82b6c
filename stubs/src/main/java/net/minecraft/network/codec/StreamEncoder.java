// Stand-in for the host (Minecraft's packet encoder).
package net.minecraft.network.codec;

public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
