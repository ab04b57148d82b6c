// Stand-in for the host (Minecraft's NBT compound). Values are held as the NBT types they stand
// for: Byte, Integer, String, int[] (a UUID) or a nested Tag.
package net.minecraft.nbt;

import java.util.*;

import net.minecraft.core.*;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public byte getId() { return TAG_COMPOUND; }

    public void putUUID(String key, UUID id) { values.put(key, UUIDUtil.uuidToIntArray(id)); }

    public boolean hasUUID(String key) { return values.get(key) instanceof int[] a && a.length == 4; }

    public UUID getUUID(String key) { return UUIDUtil.uuidFromIntArray((int[]) values.get(key)); }

    public void putString(String key, String value) { values.put(key, value); }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }

    public boolean getBoolean(String key) { return values.get(key) instanceof Byte b && b != 0; }

    public void putInt(String key, int value) { values.put(key, value); }

    /**
     * Only a stored Integer is read here; the game's getInt also reads any other numeric tag, such
     * as the byte from putBoolean, where this gives 0.
     */
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void put(String key, Tag tag) { values.put(key, tag); }

    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).getId() == type) ? l : new ListTag();
    }

    public void remove(String key) { values.remove(key); }
}
