// Stand-in for the host (Minecraft's server level).
package net.minecraft.server.level;

import java.nio.file.*;

import net.minecraft.server.*;
import net.minecraft.world.level.*;
import net.minecraft.world.level.storage.*;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, Path dataFolder) {
        super(null);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /**
     * Ticks every block entity, while Minecraft ticks only those whose block supplies a ticker.
     */
    public void tick() { blockEntities().forEach(be -> be.tick()); }
}
