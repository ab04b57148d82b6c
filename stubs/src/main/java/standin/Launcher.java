// Stand-in for the host (the game's launcher): loads the mod, starts the integrated server in the
// world folder given first, then either runs the game tests (exit code 1 when one fails), or with
// --client joins a client as the player "Dev", ticks until it stops or --ticks N (200) have passed,
// and saves its screen as <world>/screenshots/screen.png. The server saves its data as it stops.
package standin;

import java.nio.file.*;
import java.util.*;

import net.minecraft.client.*;
import net.minecraft.server.*;
import net.neoforged.api.distmarker.*;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Path world = Path.of(args[0]);
        List<String> options = List.of(args);
        boolean client = options.contains("--client");
        int ticks = options.contains("--ticks") ? Integer.parseInt(options.get(options.indexOf("--ticks") + 1)) : 200;
        List<Class<?>> gameTests = ModLoader.load(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        MinecraftServer server = new MinecraftServer(world);
        int failed = 0;
        if (client) {
            Minecraft minecraft = new Minecraft(server.getPlayerList().placeNewPlayer("Dev"));
            for (int i = 0; i < ticks && minecraft.isRunning(); i++) {
                server.tickServer();
                minecraft.tick();
            }
            Path png = world.resolve("screenshots/screen.png");
            minecraft.saveScreen(png);
            System.out.println("saved the screen to " + png);
        } else {
            failed = GameTests.run(server, gameTests);
        }
        server.stopServer();
        System.exit(failed == 0 ? 0 : 1);
    }
}
