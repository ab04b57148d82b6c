// Stand-in for the host (Minecraft's registry lookup, handed to saved data).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
