// Stand-in for the host (Minecraft's NBT list).
package net.minecraft.nbt;

import java.util.*;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() { return TAG_LIST; }
}
