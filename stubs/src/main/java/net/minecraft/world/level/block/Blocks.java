// Stand-in for the host (Minecraft's blocks that the mod's tests use).
package net.minecraft.world.level.block;

import net.minecraft.core.registries.*;

public final class Blocks {
    public static final Block AIR = BuiltInRegistries.BLOCK.register("air", new Block());
    public static final Block STONE = BuiltInRegistries.BLOCK.register("stone", new Block());

    private Blocks() {}
}
