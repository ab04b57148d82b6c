// Stand-in for the host (Minecraft's GUI widget).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.events.*;
import net.minecraft.network.chat.*;

public abstract class AbstractWidget implements GuiEventListener {
    private final int x;
    private final int y;
    protected final int width;
    protected final int height;
    private final Component message;
    private boolean focused;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public Component getMessage() { return message; }

    public Tooltip getTooltip() { return tooltip; }

    public void setTooltip(Tooltip tooltip) { this.tooltip = tooltip; }

    /**
     * There is no active or visible check here; in the game a hidden or inactive widget is never
     * under the mouse.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public void onClick(double mouseX, double mouseY) {}

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean isFocused() { return focused; }

    public abstract void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
