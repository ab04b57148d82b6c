// Stand-in for the host (Minecraft's sound event).
package net.minecraft.sounds;

import net.minecraft.resources.*;

public record SoundEvent(ResourceLocation location) {}
