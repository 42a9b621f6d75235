/*
 * Sets the mod up at load time. The constructor hands the mod event bus to the item, data
 * component and loot modifier registers, and id builds every resource location in the mod's own
 * namespace.
 */
package net.solnomex.pmmo_skill_books;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.solnomex.pmmo_skill_books.registry.DataComponentRegistry;
import net.solnomex.pmmo_skill_books.registry.ItemRegistry;
import net.solnomex.pmmo_skill_books.registry.LootModifierRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point: registers the skill book item, its data component and the loot modifier.
 */
@Mod("pmmo_skill_books")
public final class PMMOSkillBooks {
    public static final Logger LOGGER = LoggerFactory.getLogger("pmmo_skill_books");

    public PMMOSkillBooks(IEventBus modEventBus) {
        ItemRegistry.register(modEventBus);
        DataComponentRegistry.register(modEventBus);
        LootModifierRegistry.register(modEventBus);
    }

    /** @return {@code pmmo_skill_books:<path>} */
    public static ResourceLocation id(String path) {
        // For example, id("grant_skill") gives pmmo_skill_books:grant_skill, which is the type
        // name SB_GrantSkill uses.
        return ResourceLocation.fromNamespaceAndPath("pmmo_skill_books", path);
    }
}
