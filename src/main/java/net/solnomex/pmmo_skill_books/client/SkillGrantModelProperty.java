package net.solnomex.pmmo_skill_books.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.solnomex.pmmo_skill_books.PMMOSkillBooks;
import net.solnomex.pmmo_skill_books.data.Rank;
import net.solnomex.pmmo_skill_books.data.SkillGrantData;
import net.solnomex.pmmo_skill_books.data.TextureType;

/**
 * Encodes a book's texture type and rank as a single item property value for the model.
 */
public final class SkillGrantModelProperty {

    public static final ResourceLocation ID = PMMOSkillBooks.id("configuration");

    private static final float NO_DATA = 0F;
    /** Insignia values sit 100 above the matching skill book values. */
    private static final int INSIGNIA_BAND = 100;

    private SkillGrantModelProperty() {}

    public static float getValue(ItemStack stack) {
        // For example, a gold insignia gives 100 + 40 = 140 and an iron skill book gives 20. A
        // stack without data gives 0, the same as a plain skill book.
        return SkillGrantData.of(stack)
                .map(data -> (float) ((data.textureType() == TextureType.INSIGNIA ? INSIGNIA_BAND : 0)
                        + rankOffset(data.rank())))
                .orElse(NO_DATA);
    }

    /** Each rank occupies its own step of 20 within a texture type's band. */
    private static int rankOffset(Rank rank) {
        // This switch has no default, so a new Rank will not compile until it gets an offset.
        // Offsets must stay below 100 so they do not run into the insignia band.
        return switch (rank) {
            case PLAIN -> 0;
            case IRON -> 20;
            case GOLD -> 40;
            case EMERALD -> 60;
            case DIAMOND -> 80;
        };
    }
}
