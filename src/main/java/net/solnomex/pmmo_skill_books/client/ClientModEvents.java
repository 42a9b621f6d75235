/*
 * Client-side mod-bus setup for the skill grant item. At client setup it registers the
 * configuration model property, whose value SkillGrantModelProperty derives from the stack's data.
 * It also registers an item colour handler that tints tint index 0 with the book's stored colour.
 */
package net.solnomex.pmmo_skill_books.client;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.util.FastColor;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.solnomex.pmmo_skill_books.data.Color;
import net.solnomex.pmmo_skill_books.data.SkillGrantData;
import net.solnomex.pmmo_skill_books.data.TextureType;
import net.solnomex.pmmo_skill_books.registry.ItemRegistry;

@EventBusSubscriber(modid = "pmmo_skill_books", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    /** The tint index that receives the book's colour; every other index is left untinted. */
    private static final int OVERLAY_TINT_INDEX = 0;
    /**
     * Returned for every other tint index; -1 is opaque white in ARGB, which leaves that layer's
     * texture colours as drawn.
     */
    private static final int NO_TINT = -1;

    private ClientModEvents() {}

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Registers the `configuration` item property that the skill grant model reads.
        event.enqueueWork(() -> ItemProperties.register(ItemRegistry.SKILL_GRANT.get(), SkillGrantModelProperty.ID,
                (stack, level, entity, seed) -> SkillGrantModelProperty.getValue(stack)));
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        // Stored colours carry no alpha bits, so opaque sets full alpha before an ARGB value is
        // returned.
        event.register((stack, tintIndex) -> tintIndex == OVERLAY_TINT_INDEX ? FastColor.ARGB32.opaque(overlayRgb(stack)) : NO_TINT,
                ItemRegistry.SKILL_GRANT.get());
    }

    /**
     * Stacks with no skill grant data are tinted with blue's skill book shade, the same default
     * the codec gives a book with no colour key.
     */
    private static int overlayRgb(ItemStack stack) {
        return SkillGrantData.of(stack).map(SkillGrantData::color)
                .orElse(Color.BLUE.rgb(TextureType.SKILLBOOK));
    }
}
