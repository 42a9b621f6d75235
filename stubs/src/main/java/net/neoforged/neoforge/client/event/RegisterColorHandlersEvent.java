// Stand-in for NeoForge's colour handler registration.
package net.neoforged.neoforge.client.event;

import java.util.*;
import java.util.function.ToIntBiFunction;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.Event;

public final class RegisterColorHandlersEvent {
    private RegisterColorHandlersEvent() {}

    public static class Item extends Event {
        /** Each item's (stack, tint index) to ARGB. */
        public static final Map<net.minecraft.world.item.Item, ToIntBiFunction<ItemStack, Integer>> COLORS = new HashMap<>();

        public void register(ToIntBiFunction<ItemStack, Integer> color, ItemLike... items) {
            for (ItemLike item : items) COLORS.put(item.asItem(), color);
        }
    }
}
