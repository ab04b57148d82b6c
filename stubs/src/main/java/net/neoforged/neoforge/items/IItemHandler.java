// Stand-in for the host (NeoForge's item handler).
package net.neoforged.neoforge.items;

import net.minecraft.world.item.*;

public interface IItemHandler {
    /** Returns what could not be inserted. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);
}
