// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.network.PacketDistributor;

@SuppressWarnings("unchecked")
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public static boolean matches(ItemStack a, ItemStack b) { return a.item == b.item && a.count == b.count && a.components.equals(b.components); }
    public Item getItem() { return item; }
    public int getCount() { return count; }
    public boolean isEmpty() { return item == null || count <= 0; }
    public void shrink(int amount) { count -= amount; }
    public <T> T get(Supplier<? extends DataComponentType<? extends T>> type) { return (T) components.get(type.get()); }
    /**
     * Returns nothing here; Minecraft returns the previous value.
     */
    public <T> void set(Supplier<? extends DataComponentType<? super T>> type, T value) { components.put(type.get(), value); }
    /**
     * An empty stack copies to a new stack here, where Minecraft returns EMPTY.
     */
    public ItemStack copy() { return with(components); }

    /** The stack as the other side receives it: each component through its network codec. */
    public ItemStack synced() {
        Map<DataComponentType<?>, Object> sent = new HashMap<>();
        components.forEach((type, value) -> sent.put(type, PacketDistributor.send(((DataComponentType<Object>) type).streamCodec(), value)));
        return with(sent);
    }

    private ItemStack with(Map<DataComponentType<?>, Object> components) {
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }
}
