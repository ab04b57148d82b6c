// Stand-in for the host (Minecraft's font): an AWT font of about the game's size.
package net.minecraft.client.gui;

import java.awt.*;
import java.awt.image.*;

public class Font {
    public final int lineHeight = 9;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
    private final FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(awt);

    public int width(String text) { return metrics.stringWidth(text); }
}
