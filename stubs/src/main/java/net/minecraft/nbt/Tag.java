// Stand-in for the host (Minecraft's NBT tag).
package net.minecraft.nbt;

public interface Tag extends java.io.Serializable {
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();
}
