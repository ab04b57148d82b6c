// Stand-in for the host (Minecraft's built-in item components).
package net.minecraft.core.component;

public final class DataComponents {
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE = DataComponentType.<Boolean>builder().build();

    private DataComponents() {}
}
