// Stand-in for the host (Minecraft's text field: typing at the end, Backspace deletes).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.*;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public String getValue() { return value; }

    public void setHint(Component hint) { this.hint = hint; }

    @Override
    public boolean charTyped(char c, int modifiers) {
        if (!isFocused() || value.length() >= maxLength) return false;
        value += c;
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        // Only Backspace (GLFW key 259) does anything here, always at the end of the text; the
        // game's field also has a cursor, selection, Delete and the clipboard.
        if (key != 259 || !isFocused() || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(getX() - 1, getY() - 1, getX() + width + 1, getY() + height + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.fill(getX(), getY(), getX() + width, getY() + height, 0xFF000000);
        Component shown = value.isEmpty() && hint != null && !isFocused() ? hint : Component.literal(value);
        graphics.drawString(font, shown, getX() + 4, getY() + (height - 8) / 2, 0xE0E0E0);
    }
}
