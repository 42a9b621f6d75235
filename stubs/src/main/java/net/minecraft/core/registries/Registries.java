// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.*;
import net.minecraft.world.item.Item;

/**
 * Only two of Minecraft's registry keys are here.
 */
public final class Registries {
    public static final ResourceKey<Item> ITEM = ResourceKey.createRegistryKey(ResourceLocation.parse("item"));
    public static final ResourceKey<DataComponentType<?>> DATA_COMPONENT_TYPE = ResourceKey.createRegistryKey(ResourceLocation.parse("data_component_type"));

    private Registries() {}
}
