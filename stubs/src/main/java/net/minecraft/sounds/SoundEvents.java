// Stand-in for the host (Minecraft's sounds that the mod plays).
package net.minecraft.sounds;

import net.minecraft.resources.*;

public final class SoundEvents {
    public static final SoundEvent ITEM_FRAME_REMOVE_ITEM = new SoundEvent(ResourceLocation.parse("entity.item_frame.remove_item"));
    public static final SoundEvent ENDER_EYE_DEATH = new SoundEvent(ResourceLocation.parse("entity.ender_eye.death"));

    private SoundEvents() {}
}
