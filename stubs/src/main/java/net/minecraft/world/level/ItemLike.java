// Stand-in for the host (Minecraft's "has an item" type).
package net.minecraft.world.level;

import net.minecraft.world.item.*;

public interface ItemLike {
    Item asItem();
}
