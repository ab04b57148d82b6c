// Stand-in for the host (Minecraft's screen: widgets, focus, mouse and keys as the game handles them).
package net.minecraft.client.gui.screens;

import java.util.*;

import net.minecraft.client.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.client.gui.components.events.*;
import net.minecraft.network.chat.*;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> children = new ArrayList<>();
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        // This rebuilds the widgets on every call, where the game runs init() only the first time
        // and afterwards only repositions them.
        rebuildWidgets();
    }

    protected void init() {}

    protected void rebuildWidgets() {
        children.clear();
        setFocused(null);
        init();
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public List<AbstractWidget> children() { return List.copyOf(children); }

    public GuiEventListener getFocused() { return focused; }

    public void setFocused(GuiEventListener listener) {
        if (focused != null) focused.setFocused(false);
        focused = listener;
        if (listener != null) listener.setFocused(true);
    }

    /**
     * Any mouse button clicks a widget here and focus moves before onClick; in the game only the
     * left button clicks a widget, and the widget's own mouseClicked decides.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget widget : children()) {
            if (widget.isMouseOver(mouseX, mouseY)) {
                setFocused(widget);
                widget.onClick(mouseX, mouseY);
                return true;
            }
        }
        return false;
    }

    /** Escape (256) closes the screen; other keys go to the focused widget. */
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == 256 && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(key, scanCode, modifiers);
    }

    public boolean charTyped(char c, int modifiers) { return focused != null && focused.charTyped(c, modifiers); }

    public boolean shouldCloseOnEsc() { return true; }

    public void onClose() { minecraft.setScreen(null); }

    public void removed() {}

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(graphics, mouseX, mouseY, partialTick);
        for (AbstractWidget widget : children) widget.render(graphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xFF101018);
    }

    public boolean isPauseScreen() { return true; }
}
