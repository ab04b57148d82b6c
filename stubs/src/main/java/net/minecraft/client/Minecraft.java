// Stand-in for the host (Minecraft's client, joined to the integrated server as one player).
// A right-click runs the client's part, then the server's, as the game does with the packet.
package net.minecraft.client;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.*;
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;

import javax.imageio.*;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.context.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public class Minecraft implements Executor {
    private static Minecraft instance;
    public final Font font = new Font();
    public Screen screen;
    public final ClientLevel level;
    public final Player player;
    private final ServerPlayer serverPlayer;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    /**
     * The GUI size is fixed at 427 by 240 here, where the game takes it from the window and its
     * GUI scale.
     */
    private final int width = 427;
    private final int height = 240;
    private boolean running = true;

    public Minecraft(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.server.overworld());
        this.player = new Player(level, serverPlayer.blockPosition(), serverPlayer.getGameProfile(), GameType.SURVIVAL);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    /** The integrated server's player for this client. */
    public ServerPlayer serverPlayer() { return serverPlayer; }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, width, height);
    }

    @Override
    public void execute(Runnable task) { tasks.add(task); }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        // Only the Post event is posted; NeoForge also posts a Pre event at the start of each
        // client tick.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void stop() { running = false; }

    public boolean isRunning() { return running; }

    /** A right-click on a block: the event on each side; unless the server's is cancelled, the held item's use. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        syncPlayer();
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit));
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(serverPlayer, hand, hit.getBlockPos(), hit));
        if (event.isCanceled()) return event.getCancellationResult();
        // This goes straight to the held item; the clicked block's own use, which the game tries
        // first, is never run here.
        return serverPlayer.getItemInHand(hand).getItem().useOn(new UseOnContext(serverPlayer, hand, hit));
    }

    public InteractionResult useItem(InteractionHand hand) {
        syncPlayer();
        NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
        var event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(serverPlayer, hand));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

    /** The client's player holds what the server's holds. */
    private void syncPlayer() {
        for (InteractionHand hand : InteractionHand.values()) player.setItemInHand(hand, serverPlayer.getItemInHand(hand));
        player.setShiftKeyDown(serverPlayer.isShiftKeyDown());
    }

    /** Saves the current screen as a PNG, at twice the GUI scale. */
    public void saveScreen(Path file) throws IOException {
        BufferedImage image = new BufferedImage(width * 2, height * 2, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.scale(2, 2);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (screen != null) screen.render(new GuiGraphics(graphics), 0, 0, 0);
        graphics.dispose();
        Files.createDirectories(file.toAbsolutePath().getParent());
        ImageIO.write(image, "png", file.toFile());
    }
}
