// Stand-in for the host (Minecraft's vector).
package net.minecraft.world.phys;

import net.minecraft.core.*;

public record Vec3(double x, double y, double z) {
    public static Vec3 atCenterOf(BlockPos pos) { return new Vec3(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5); }

    public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
}
