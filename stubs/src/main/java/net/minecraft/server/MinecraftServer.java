// Stand-in for the host (Minecraft's integrated server in a world folder). It is the Executor that
// queued tasks run on, on the thread that ticks it.
package net.minecraft.server;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import net.minecraft.server.level.*;
import net.minecraft.server.players.*;
import net.neoforged.fml.config.*;

public class MinecraftServer implements Executor {
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final GameProfileCache profileCache = new GameProfileCache();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld;

    /** Starts the server: SERVER configs take their defaults; saved data is read from <world>/data when asked for. */
    public MinecraftServer(Path worldFolder) {
        ModConfig.loadDefaults(ModConfig.Type.SERVER);
        overworld = new ServerLevel(this, worldFolder.resolve("data"));
    }

    public ServerLevel overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public GameProfileCache getProfileCache() { return profileCache; }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    /** Runs the tasks queued before this tick (those they queue wait for the next), then the level. */
    public void tickServer() {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        overworld.tick();
    }

    /** Players leave, then saved data is written. */
    public void stopServer() {
        playerList.getPlayers().forEach(playerList::remove);
        overworld.getDataStorage().save();
    }
}
