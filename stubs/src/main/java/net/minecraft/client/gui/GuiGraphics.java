// Stand-in for the host (Minecraft's GUI drawing), drawing into a java.awt image.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;

import net.minecraft.*;
import net.minecraft.network.chat.*;

public class GuiGraphics {
    private final Graphics2D graphics;

    public GuiGraphics(Graphics2D graphics) {
        this.graphics = graphics;
    }

    /** Text colours without alpha are drawn opaque, as the game does. */
    private static Color color(int argb) { return new Color((argb & 0xFC000000) == 0 ? argb | 0xFF000000 : argb, true); }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, Component.literal(text), x, y, color);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        java.awt.Font awt = font.awt;
        for (ChatFormatting format : text instanceof MutableComponent m ? m.getStyle() : java.util.List.<ChatFormatting>of()) {
            if (format.getColor() != null) color = format.getColor();
            if (format == ChatFormatting.ITALIC) awt = awt.deriveFont(java.awt.Font.ITALIC);
        }
        graphics.setFont(awt);
        graphics.setColor(color(color));
        // No drop shadow is drawn, though the game's drawString without a shadow flag draws one.
        graphics.drawString(text.getString(), x, y + 7);
        return x + font.width(text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - font.width(text.getString()) / 2, y, color);
    }
}
