// Stand-in for the host (Minecraft's encoder written as a method of the value).
package net.minecraft.network.codec;

public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
