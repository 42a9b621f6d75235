/*
 * Registers the single book item, built by SkillGrantItem's constructor, in a deferred register
 * under the pmmo_skill_books namespace. The register method has to hook it to the mod event bus
 * before the registry events fire, or SKILL_GRANT never gets a value.
 */
package net.solnomex.pmmo_skill_books.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.pmmo_skill_books.items.SkillGrantItem;

public final class ItemRegistry {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "pmmo_skill_books");

    /** The one item behind every book; its data component says what it grants. */
    public static final DeferredHolder<Item, SkillGrantItem> SKILL_GRANT = ITEMS.register("skill_grant", SkillGrantItem::new);

    private ItemRegistry() {}

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
