// Stand-in for the host (Minecraft's saved data store: <world>/data/<name>.dat).
package net.minecraft.world.level.storage;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.level.saveddata.*;

public class DimensionDataStorage {
    /**
     * An empty lookup, where Minecraft passes the server's registries.
     */
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private final Path dataFolder;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataFolder.resolve(n + ".dat");
            if (!Files.exists(file)) return factory.constructor().get();
            try {
                // A read error throws here, where Minecraft logs it and makes fresh data.
                return factory.deserializer().apply(NbtIo.readCompressed(file).getCompound("data"), REGISTRIES);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() {
        cache.forEach((name, data) -> data.save(dataFolder.resolve(name + ".dat").toFile(), REGISTRIES));
    }
}
