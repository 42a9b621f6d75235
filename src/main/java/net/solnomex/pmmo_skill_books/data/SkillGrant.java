package net.solnomex.pmmo_skill_books.data;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/**
 * The validated content of a book.
 *
 * <p>Obtained through {@link SkillGrantData#grant()}, which only yields a grant with at least one skill,
 * a recognised {@link ApplicationType} and a positive value.
 *
 * @param skills           skill ids this book can grant (one listed means no choice is offered)
 * @param applicationType  how the value is applied
 * @param applicationValue amount per application, {@code > 0} when built by {@link SkillGrantData#grant()}
 * @param xpLevelCost      experience levels the book costs
 */
public record SkillGrant(List<String> skills, ApplicationType applicationType, long applicationValue, int xpLevelCost) {

    /**
     * @param stack the stack to read
     * @return the validated grant, or empty when the stack carries no (or an unusable) book
     */
    public static Optional<SkillGrant> of(ItemStack stack) {
        // This is empty both when the stack has no data and when the data fails validation. Use
        // SkillGrantData#describeProblem to tell them apart.
        return SkillGrantData.of(stack).flatMap(SkillGrantData::grant);
    }

    /** Whether the reader has to pick among several skills. */
    public boolean offersChoice() {
        // A single skill, and an empty list, both return false.
        return skills.size() > 1;
    }
}
