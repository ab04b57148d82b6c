// Stand-in for the host (Minecraft's GUI input listener).
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    void setFocused(boolean focused);

    boolean isFocused();

    default boolean keyPressed(int key, int scanCode, int modifiers) { return false; }

    default boolean charTyped(char c, int modifiers) { return false; }
}
