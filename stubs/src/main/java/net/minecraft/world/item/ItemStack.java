// Stand-in for the host (Minecraft's item stack with its components, NeoForge's holder overloads
// and the tooltip event).
package net.minecraft.world.item;

import java.util.*;
import java.util.function.*;

import net.minecraft.core.component.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;
    /**
     * Holds only components set on this stack, while Minecraft's stacks also report their item's
     * default components through has and get.
     */
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public boolean is(Item other) { return getItem() == other; }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void shrink(int amount) { count -= amount; }

    public void consume(int amount, LivingEntity entity) {
        if (entity == null || !entity.hasInfiniteMaterials()) shrink(amount);
    }

    /**
     * Copies even an empty stack, while Minecraft returns EMPTY for one.
     */
    public ItemStack copyWithCount(int newCount) {
        ItemStack copy = new ItemStack(item, newCount);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.components.equals(b.components);
    }

    public boolean has(DataComponentType<?> type) { return components.containsKey(type); }

    public boolean has(Supplier<? extends DataComponentType<?>> type) { return has(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return get(type.get()); }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public <T> T set(Supplier<? extends DataComponentType<? super T>> type, T value) { return set(type.get(), value); }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }

    public <T> T remove(Supplier<? extends DataComponentType<? extends T>> type) { return remove(type.get()); }

    /** The item's name, then the lines that ItemTooltipEvent listeners add. */
    public List<Component> getTooltipLines(Player player) {
        // The first line is the registry id, where Minecraft shows the translated item name.
        List<Component> lines = new ArrayList<>(List.of(Component.literal(BuiltInRegistries.ITEM.getKey(getItem()).toString())));
        return NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines)).getToolTip();
    }

    @Override
    public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()) + (components.isEmpty() ? "" : " " + components.values()); }
}
