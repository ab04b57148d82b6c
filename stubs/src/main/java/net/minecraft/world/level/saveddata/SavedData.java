// Stand-in for the host (Minecraft's saved data: written as {data: ...} when dirty).
package net.minecraft.world.level.saveddata;

import java.io.*;
import java.util.function.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;

public abstract class SavedData {
    private boolean dirty;

    public abstract CompoundTag save(CompoundTag tag, HolderLookup.Provider registries);

    public void setDirty() { dirty = true; }

    public boolean isDirty() { return dirty; }

    public void save(File file, HolderLookup.Provider registries) {
        if (!dirty) return;
        CompoundTag root = new CompoundTag();
        root.put("data", save(new CompoundTag(), registries));
        try {
            // Unlike Minecraft, no data version is written, and a write error is thrown here where
            // Minecraft only logs it.
            NbtIo.writeCompressed(root, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        dirty = false;
    }

    public record Factory<T extends SavedData>(Supplier<T> constructor,
                                               BiFunction<CompoundTag, HolderLookup.Provider, T> deserializer) {}
}
