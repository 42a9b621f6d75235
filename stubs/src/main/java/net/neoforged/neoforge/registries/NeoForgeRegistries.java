// Stand-in for NeoForge's registry keys.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.*;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;

public final class NeoForgeRegistries {
    private NeoForgeRegistries() {}

    /**
     * Only the loot modifier serializer key is here.
     */
    public static final class Keys {
        public static final ResourceKey<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.createRegistryKey(ResourceLocation.parse("neoforge:global_loot_modifier_serializers"));

        private Keys() {}
    }
}
