/*
 * Client screen for one ender network, built entirely from the latest NetworkViewPayload the
 * server pushed. update() swaps in a new snapshot and calls rebuildWidgets(), so init() recreates
 * every widget from it, while text typed into the name and add boxes is carried across rebuilds in
 * typedName and typedAdd. Admin-only widgets appear only when view.admin() is set, and render()
 * draws read-only text in their place otherwise. Each edit goes out through send() as a
 * NetworkActionPayload, and the screen shows the result only when the next view arrives.
 */
package com.lanvizo.endersecure.client;

import com.lanvizo.endersecure.EnderNetwork;
import com.lanvizo.endersecure.net.NetworkActionPayload;
import com.lanvizo.endersecure.net.NetworkViewPayload;

import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Network manager: locked/open, renamable by an admin, plus a paged allowed-player list with
 * per-player removal and an add-by-username field. Edits are sent to the server as actions, and
 * a new view received from the server rebuilds the screen. Shows 5 players per page with a pager
 * for more.
 */
public class NetworkScreen extends Screen {
    private static final int W = 260;
    private static final int H = 230;
    private static final int ROWS = 5;
    private static final int ROW_H = 18;

    /**
     * Latest server snapshot; update() replaces it as a whole and the screen never edits it
     * locally.
     */
    private NetworkViewPayload view;
    /**
     * Zero-based page of the allowed list, clamped in init() when the list shrinks.
     */
    private int page;

    private EditBox nameBox;
    private EditBox addBox;
    /**
     * Holds typed text across rebuildWidgets(), which discards the old boxes; init() saves the
     * boxes' text here before creating new ones.
     */
    private String typedName;
    private String typedAdd = "";

    public NetworkScreen(NetworkViewPayload view) {
        super(Component.translatable("endersecure.screen.title"));
        this.view = view;
        this.typedName = view.name();
    }

    public boolean showsNetwork(UUID id) {
        return view.id().equals(id);
    }

    public void update(NetworkViewPayload view) {
        this.view = view;
        // A focused name box means the admin is mid-edit, so the incoming name must not overwrite
        // what they are typing.
        if (nameBox == null || !nameBox.isFocused()) {
            typedName = view.name();
            // init() copies the box's text back into typedName, so the box takes the name too.
            if (nameBox != null) {
                nameBox.setValue(typedName);
            }
        }
        rebuildWidgets();
    }

    private int left() {
        return (width - W) / 2;
    }

    private int top() {
        // Clamped to 2 so the panel's top edge stays on screen when the window is shorter than H.
        return Math.max(2, (height - H) / 2);
    }

    private int pages() {
        // Ceiling division with at least one page: 11 players gives (11 + 4) / 5 = 3 pages, and an
        // empty list gives 1.
        return Math.max(1, (view.allowed().size() + ROWS - 1) / ROWS);
    }

    @Override
    protected void init() {
        int x = left();
        int y = top();

        // Reads the old boxes before addRenderableWidget replaces them, so a resize or rebuild
        // keeps the typed text.
        if (nameBox != null) {
            typedName = nameBox.getValue();
        }
        if (addBox != null) {
            typedAdd = addBox.getValue();
        }
        // Keeps page valid after removals: on page index 2 of 3 pages, dropping to 10 players
        // gives min(2, 1) = 1.
        page = Math.min(page, pages() - 1);

        // Rename + lock toggle (admin only)
        if (view.admin()) {
            nameBox = addRenderableWidget(new EditBox(font, x + 10, y + 18, W - 20, 16, Component.translatable("endersecure.screen.name")));
            nameBox.setMaxLength(EnderNetwork.MAX_NAME);
            nameBox.setValue(typedName);
            Component lock = Component.translatable(view.locked() ? "endersecure.screen.private" : "endersecure.screen.public");
            addRenderableWidget(Button.builder(lock, b -> send(NetworkActionPayload.Action.SET_LOCKED, Boolean.toString(!view.locked())))
                    .bounds(x + 10, y + 49, W - 20, 18)
                    .tooltip(Tooltip.create(Component.translatable("endersecure.screen.lock_tip")))
                    .build());
        } else {
            // Cleared so sendName() and keyPressed() never act on a box left over from an earlier
            // admin view.
            nameBox = null;
        }

        // Paged allowed-player rows with per-row remove (admin only)
        List<NetworkViewPayload.Entry> allowed = view.allowed();
        int listY = y + 85;
        for (int i = 0; i < ROWS; i++) {
            int index = page * ROWS + i;
            if (index >= allowed.size()) {
                break;
            }
            NetworkViewPayload.Entry entry = allowed.get(index);
            if (view.admin()) {
                // Each lambda captures its own entry, so the button removes that player by UUID
                // regardless of later page changes.
                addRenderableWidget(Button.builder(Component.literal("✕").withStyle(ChatFormatting.RED), b -> send(NetworkActionPayload.Action.REMOVE_PLAYER, entry.id().toString()))
                        .bounds(x + W - 10 - 20, listY + i * ROW_H, 20, 16)
                        .tooltip(Tooltip.create(Component.translatable("endersecure.screen.remove", entry.name())))
                        .build());
            }
        }

        // Pager
        if (pages() > 1) {
            addRenderableWidget(Button.builder(Component.literal("<"), b -> {
                // Adding pages() - 1 before the modulo wraps backwards without going negative:
                // page 0 of 3 pages goes to 2.
                page = (page + pages() - 1) % pages();
                rebuildWidgets();
            }).bounds(x + W - 54, y + 70, 20, 14).build());
            addRenderableWidget(Button.builder(Component.literal(">"), b -> {
                page = (page + 1) % pages();
                rebuildWidgets();
            }).bounds(x + W - 30, y + 70, 20, 14).build());
        }

        // Add-by-username (admin only)
        if (view.admin()) {
            addBox = addRenderableWidget(new EditBox(font, x + 10, y + 179, W - 74, 16, Component.translatable("endersecure.screen.add_hint")));
            // 16 matches the Minecraft username length limit.
            addBox.setMaxLength(16);
            addBox.setValue(typedAdd);
            addBox.setHint(Component.translatable("endersecure.screen.add_hint").withStyle(ChatFormatting.DARK_GRAY));
            addRenderableWidget(Button.builder(Component.translatable("endersecure.screen.add"), b -> submitAdd())
                    .bounds(x + W - 60, y + 178, 50, 18).build());
        } else {
            addBox = null;
        }

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose()).bounds(x + W / 2 - 40, y + H - 19, 80, 16).build());
    }

    private void submitAdd() {
        if (addBox == null) {
            return;
        }
        // Blank input after stripping is ignored; typedAdd is cleared too because the server's
        // answering view triggers a rebuild that would otherwise put the sent name back.
        String name = addBox.getValue().strip();
        if (!name.isEmpty()) {
            send(NetworkActionPayload.Action.ADD_PLAYER, name);
            addBox.setValue("");
            typedAdd = "";
        }
    }

    private void send(NetworkActionPayload.Action action, String arg) {
        // The view's position and network id travel with every action so the server can tell which
        // network it applies to.
        PacketDistributor.sendToServer(new NetworkActionPayload(view.pos(), view.id(), action, arg));
    }

    @Override
    public boolean keyPressed(int key, int scan, int modifiers) {
        // Both key codes are treated as Enter; the add box is checked first, and returning true
        // keeps the superclass from also handling the key.
        if ((key == 257 || key == 335) && addBox != null && addBox.isFocused()) {
            submitAdd();
            return true;
        }
        if ((key == 257 || key == 335) && nameBox != null && nameBox.isFocused()) {
            // Unfocusing first lets the view the server sends back after the rename reset
            // typedName in update().
            nameBox.setFocused(false);
            setFocused(null);
            sendName();
            return true;
        }
        return super.keyPressed(key, scan, modifiers);
    }

    // Sends the typed name if it is non-blank and changed; called on Enter and when the screen closes.
    private void sendName() {
        if (nameBox != null && !nameBox.getValue().strip().isEmpty() && !nameBox.getValue().strip().equals(view.name())) {
            send(NetworkActionPayload.Action.RENAME, nameBox.getValue().strip());
        }
    }

    @Override
    public void onClose() {
        // Runs before super.onClose() so a pending rename is not lost when the screen is closed by
        // Done or Escape.
        sendName();
        super.onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        int x = left();
        int y = top();

        g.drawCenteredString(font, title.copy().withStyle(ChatFormatting.LIGHT_PURPLE), x + W / 2, y + 6, 0xFFFFFF);
        // Non-admins get plain text where admins have the name box and, below, the lock button.
        if (!view.admin()) {
            // admins see editable fields instead; show the plain name otherwise
            g.drawCenteredString(font, Component.literal(view.name()), x + W / 2, y + 22, 0xFFFFFF);
        }
        g.drawString(font, Component.translatable("endersecure.screen.owner", view.ownerName()), x + 10, y + 38, 0xBBBBBB);
        if (!view.admin()) {
            g.drawString(font, Component.translatable(view.locked() ? "endersecure.screen.private" : "endersecure.screen.public"), x + 10, y + 53, 0xBBBBBB);
        }
        g.drawString(font, Component.translatable("endersecure.screen.allowed", view.allowed().size(), view.maxAllowed()), x + 10, y + 73, 0xFFD27F);
        if (pages() > 1) {
            // The page is shown one-based, so index 0 of 3 reads as 1/3.
            g.drawString(font, (page + 1) + "/" + pages(), x + W - 84, y + 73, 0x999999);
        }

        // Player rows
        List<NetworkViewPayload.Entry> allowed = view.allowed();
        int listY = y + 85;
        if (allowed.isEmpty()) {
            // With no one listed, the message depends on locked: only the owner when locked,
            // anyone when open.
            g.drawString(font, Component.translatable(view.locked() ? "endersecure.screen.only_owner" : "endersecure.screen.anyone").withStyle(ChatFormatting.ITALIC), x + 14, listY + 4, 0x888888);
        }
        for (int i = 0; i < ROWS; i++) {
            int index = page * ROWS + i;
            if (index >= allowed.size()) {
                break;
            }
            int rowY = listY + i * ROW_H;
            // The row fill stops 4 pixels left of the remove button at x + W - 30, and rows use
            // the same listY + i * ROW_H layout as init() so text lines up with its button.
            g.fill(x + 10, rowY, x + W - 10 - 20 - 4, rowY + 16, 0x40FFFFFF);
            g.drawString(font, allowed.get(index).name(), x + 14, rowY + 4, 0xFFFFFF);
        }

        // Footer hint
        g.drawCenteredString(font, Component.translatable("endersecure.screen.how_to").withStyle(ChatFormatting.GRAY), x + W / 2, y + 200, 0xAAAAAA);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        int x = left();
        int y = top();
        // Filling one pixel wider on each side first leaves a one-pixel border once the panel fill
        // is drawn over it.
        g.fill(x - 1, y - 1, x + W + 1, y + H + 1, 0xFF8A3FD1);
        g.fill(x, y, x + W, y + H, 0xF0161220);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running in singleplayer while the screen is open.
        return false;
    }
}
