// Stand-in for the host (NeoForge's built-in capabilities).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.*;
import net.neoforged.neoforge.items.*;

public final class Capabilities {
    private Capabilities() {}

    /**
     * Unlike NeoForge, there are no ENTITY or ITEM capabilities here.
     */
    public static final class ItemHandler {
        public static final BlockCapability<IItemHandler, Direction> BLOCK = new BlockCapability<>();

        private ItemHandler() {}
    }
}
