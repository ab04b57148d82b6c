// Stand-in for the host (Minecraft's text formatting codes).
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY(0x555555), GRAY(0xAAAAAA), LIGHT_PURPLE(0xFF55FF), GOLD(0xFFAA00), RED(0xFF5555), ITALIC(null);

    private final Integer color;

    ChatFormatting(Integer color) {
        this.color = color;
    }

    public Integer getColor() { return color; }
}
