// Stand-in for the host (Minecraft's six directions, in the game's order).
package net.minecraft.core;

/**
 * Lacks Minecraft's name, normal vector and axis-direction members.
 */
public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    public final int stepX;
    public final int stepY;
    public final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    public Direction getOpposite() { return values()[ordinal() ^ 1]; }

    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }

    public enum Axis { X, Y, Z }
}
