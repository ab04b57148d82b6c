// Stand-in for the host (Minecraft's registry key).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
