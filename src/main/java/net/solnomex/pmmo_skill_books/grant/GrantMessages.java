package net.solnomex.pmmo_skill_books.grant;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;
import net.solnomex.pmmo_skill_books.data.ApplicationType;

/**
 * Message building kept in one place, so the wording (and the colours) of the shared grant
 * messages has a single owner.
 */
public final class GrantMessages {
    public static final Style ERROR_STYLE = Style.EMPTY.withColor(0xFE7878);
    public static final Style EFFECT_STYLE = Style.EMPTY.withColor(0x35ACFF);
    public static final Style COST_STYLE = Style.EMPTY.withColor(0xFF8D8D);

    /** Past this many skills, only the first few are named and the rest are counted. */
    private static final int MAX_LISTED_SKILLS = 4;

    private GrantMessages() {}

    public static MutableComponent skillName(String skill) {
        return Component.translatable("pmmo." + skill);
    }

    /** A single skill's name, or a choice list that names the first skills and the last or the remaining count. */
    public static Component skillNames(List<String> skills) {
        if (skills.size() == 1) return skillName(skills.get(0));

        // Expects at least one skill. Example: 6 skills is over the limit, so shown = 3 and the
        // rest counted is 6 - 3 = 3. With 3 skills, shown = 2 and the third is named after them.
        int shown = skills.size() > MAX_LISTED_SKILLS ? MAX_LISTED_SKILLS - 1 : skills.size() - 1;
        MutableComponent list = Component.empty();
        for (int i = 0; i < shown; i++) {
            if (i > 0) list.append(", ");
            list.append(skillName(skills.get(i)));
        }
        // More than one skill is left unnamed, so they are counted. With exactly one left (for
        // example 4 skills, 3 shown), that last one is named instead.
        if (shown < skills.size() - 1) {
            return Component.translatable("pmmo_skill_books.message.skill_choice_more", list, skills.size() - shown);
        }
        return Component.translatable("pmmo_skill_books.message.skill_choice", list, skillName(skills.get(skills.size() - 1)));
    }

    public static MutableComponent effect(ApplicationType applicationType, long amount, Component skill) {
        String key = switch (applicationType) {
            // Only amounts above 1 take the plural key, so 0 and negative amounts read as
            // singular.
            case LEVEL -> amount > 1 ? "pmmo_skill_books.message.levels_effect" : "pmmo_skill_books.message.level_effect";
            case XP -> "pmmo_skill_books.message.experience_effect";
            case SET -> "pmmo_skill_books.message.set_effect";
        };
        return Component.translatable(key, amount, skill);
    }

    public static MutableComponent xpLevelCost(int xpLevelCost) {
        String key = xpLevelCost == 1 ? "pmmo_skill_books.hovertext.experience_cost"
                : "pmmo_skill_books.hovertext.experience_cost_plural";
        return Component.translatable(key, xpLevelCost);
    }

    public static MutableComponent notEnoughXpLevels(int xpLevelCost) {
        String key = xpLevelCost == 1 ? "pmmo_skill_books.message.not_enough_experience"
                : "pmmo_skill_books.message.not_enough_experience_plural";
        return Component.translatable(key, xpLevelCost);
    }

    public static void sendError(Player player, Component message) {
        // The style goes on a copy, so the caller's component keeps its own style.
        player.sendSystemMessage(message.copy().withStyle(ERROR_STYLE));
    }
}
