// Stand-in for the host (Minecraft's game test helper: one test in its own area of the level).
package net.minecraft.gametest.framework;

import com.mojang.authlib.*;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private final List<Delayed> delayed = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private Runnable successCondition;

    private record Delayed(long tick, Runnable task) {}

    public GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public BlockPos absolutePos(BlockPos relative) { return origin.offset(relative); }

    public ServerLevel getLevel() { return level; }

    public Player makeMockPlayer(GameType gameType) {
        return new Player(level, origin, new GameProfile(UUID.randomUUID(), "test-mock-player"), gameType);
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void assertFalse(boolean condition, String message) { assertTrue(!condition, message); }

    public void succeed() { succeeded = true; }

    public void runAfterDelay(long ticks, Runnable task) { delayed.add(new Delayed(tick + ticks, task)); }

    public void succeedWhen(Runnable condition) { successCondition = condition; }

    /**
     * Ticks the server until the test succeeds or times out; returns null on success, else why
     * it failed. A failed check in succeedWhen is tried again next tick; anywhere else it fails.
     */
    public String await(MinecraftServer server, int timeoutTicks) {
        String last = "";
        while (!succeeded && tick < timeoutTicks) {
            server.tickServer();
            tick++;
            for (Delayed d : List.copyOf(delayed)) if (d.tick == tick) d.task.run();
            if (successCondition != null) {
                try {
                    successCondition.run();
                    succeeded = true;
                } catch (GameTestAssertException e) {
                    last = ": " + e.getMessage();
                }
            }
        }
        return succeeded ? null : "timed out after " + timeoutTicks + " ticks" + last;
    }
}
