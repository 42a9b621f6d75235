/*
 * Registers the skill-grant loot modifier codec as "add_skill_grant" in NeoForge's global loot
 * modifier serializer registry under the mod's namespace. register must be given the mod event
 * bus, or the deferred entry is never added.
 */
package net.solnomex.pmmo_skill_books.registry;

import com.mojang.serialization.MapCodec;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.solnomex.pmmo_skill_books.loot.AddSkillGrantModifier;

public final class LootModifierRegistry {
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "pmmo_skill_books");

    /**
     * The memoized supplier itself is handed over, so the codec is first built when the registry
     * calls it.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<AddSkillGrantModifier>> ADD_SKILL_GRANT =
            LOOT_MODIFIERS.register("add_skill_grant", AddSkillGrantModifier.CODEC);

    private LootModifierRegistry() {}

    public static void register(IEventBus modEventBus) {
        LOOT_MODIFIERS.register(modEventBus);
    }
}
