// Stand-in for the host (Minecraft's items that the mod and its tests use).
package net.minecraft.world.item;

import net.minecraft.core.registries.*;

public final class Items {
    public static final Item AIR = BuiltInRegistries.ITEM.register("air", new Item());
    public static final Item DIAMOND = BuiltInRegistries.ITEM.register("diamond", new Item());

    private Items() {}
}
