/*
 * Declares the book data component type in a deferred register under the pmmo_skill_books
 * namespace. SkillGrantData's codecs save it with the item stack and send it to clients. The type
 * is only created once register has hooked the deferred register to the mod event bus. Until then,
 * the SKILL_GRANT_DATA holder has no value.
 */
package net.solnomex.pmmo_skill_books.registry;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.solnomex.pmmo_skill_books.data.SkillGrantData;

public final class DataComponentRegistry {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "pmmo_skill_books");

    /** A book's data: saved with {@link SkillGrantData#CODEC}, sent to clients with {@link SkillGrantData#STREAM_CODEC}. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SkillGrantData>> SKILL_GRANT_DATA =
            DATA_COMPONENTS.register("skill_grant_data", () -> DataComponentType.<SkillGrantData>builder()
                    .persistent(SkillGrantData.CODEC)
                    .networkSynchronized(SkillGrantData.STREAM_CODEC)
                    .build());

    private DataComponentRegistry() {}

    /**
     * This has to run before the registry events fire, or the component type is never registered.
     */
    public static void register(IEventBus modEventBus) {
        DATA_COMPONENTS.register(modEventBus);
    }
}
