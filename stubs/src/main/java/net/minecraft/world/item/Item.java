// Stand-in for the host (Minecraft's item).
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.world.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;

/**
 * Has no Item.Properties constructor, unlike Minecraft's Item.
 */
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    @Override
    public Item asItem() { return this; }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
}
