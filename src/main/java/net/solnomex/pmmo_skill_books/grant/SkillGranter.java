package net.solnomex.pmmo_skill_books.grant;

import harmonised.pmmo.api.APIUtils;
import harmonised.pmmo.config.Config;
import harmonised.pmmo.storage.Experience;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.solnomex.pmmo_skill_books.PMMOSkillBooks;
import net.solnomex.pmmo_skill_books.data.ApplicationType;
import net.solnomex.pmmo_skill_books.data.SkillGrant;
import net.solnomex.pmmo_skill_books.data.SkillGrantData;
import net.solnomex.pmmo_skill_books.events.SkillGrantEvent;

/**
 * The guard rails around PMMO: checks whether a book can be read, caps grants to the skill's
 * maximum and rejects grants that would change nothing.
 */
public final class SkillGranter {
    private static final int GRANT_PARTICLE_COUNT = 30;
    /** Upper bound on the level any grant can reach, even when the configured max level is higher. */
    private static final long HIGHEST_GRANTABLE_LEVEL = 1_000_000L;

    private SkillGranter() {}

    /** Why the book can't be opened on its own terms, or an empty Optional if it can be. */
    public static Optional<Component> findReadProblem(Player player, ItemStack book) {
        Optional<SkillGrantData> data = SkillGrantData.of(book);
        if (data.isEmpty()) return Optional.of(Component.translatable("pmmo_skill_books.message.no_data_found"));

        Optional<SkillGrant> grant = data.get().grant();
        if (grant.isEmpty()) return Optional.of(data.get().describeProblem());

        if (!canAfford(player, grant.get().xpLevelCost())) {
            return Optional.of(GrantMessages.notEnoughXpLevels(grant.get().xpLevelCost()));
        }
        return Optional.empty();
    }

    /** Applies the player's choice, or tells them why it can't be applied there and grants nothing. */
    public static boolean grant(ServerPlayer player, ItemStack book, SkillGrant grant, String skill) {
        if (!canAfford(player, grant.xpLevelCost())) {
            GrantMessages.sendError(player, GrantMessages.notEnoughXpLevels(grant.xpLevelCost()));
            return false;
        }

        ApplicationType applicationType = grant.applicationType();
        long currentLevel = APIUtils.getLevel(skill, player);
        // With the bound, LEVEL and SET amounts stay far below int range, which the (int) casts in
        // applyThroughPmmo depend on.
        long maxLevel = Math.min(getMaxLevel(skill), HIGHEST_GRANTABLE_LEVEL);
        // SET is exempt here, because setting can move a level that is already at or past the max.
        if (applicationType != ApplicationType.SET && currentLevel >= maxLevel) {
            GrantMessages.sendError(player, Component.translatable("pmmo_skill_books.message.max_level"));
            return false;
        }

        // Cap the amount so the grant stays within the skill's limits.
        long amount = capAmount(applicationType, grant.applicationValue(), currentLevel, maxLevel, xpIntoLevel(player, skill));
        // Example: current 50, max 40, set value 60 gives amount 40, below both, so it is refused.
        // The cap alone never lowers a level. A set value of 30 is not capped and still lowers the
        // level.
        boolean cappedBelowCurrent = amount < grant.applicationValue() && amount < currentLevel;
        // A set grant that keeps the current level, or was capped below it, has no effect.
        if (applicationType == ApplicationType.SET && (amount == currentLevel || cappedBelowCurrent)) {
            GrantMessages.sendError(player, Component.translatable("pmmo_skill_books.message.no_effect"));
            return false;
        }

        // Listeners see the capped amount, which is the amount that will be applied.
        var preEvent = new SkillGrantEvent.Pre(player, skill, applicationType, amount);
        if (NeoForge.EVENT_BUS.post(preEvent).isCanceled()) {
            GrantMessages.sendError(player, Component.translatable("pmmo_skill_books.message.grant_cancelled"));
            return false;
        }

        // Everything after this runs only on a real change, so a failed or empty grant keeps the
        // book and the levels.
        if (!applyThroughPmmo(player, skill, applicationType, amount)) return false;

        player.displayClientMessage(GrantMessages.effect(applicationType, amount, GrantMessages.skillName(skill)), true);
        // Costs are paid only after PMMO has applied the grant.
        payCosts(player, book, grant.xpLevelCost());
        spawnGrantParticles(player);
        NeoForge.EVENT_BUS.post(
                new SkillGrantEvent.Post(player, skill, applicationType, amount));

        return true;
    }

    private static long capAmount(ApplicationType applicationType, long value, long currentLevel, long maxLevel, long xpIntoLevel) {
        return switch (applicationType) {
            // Kept as a delta up to the max level.
            case LEVEL -> Math.min(value, maxLevel - currentLevel);
            // Keeps the xp total from overflowing a long.
            case XP -> Math.min(value, Long.MAX_VALUE - xpIntoLevel);
            case SET -> Math.min(value, maxLevel);
        };
    }

    private static long xpIntoLevel(ServerPlayer player, String skill) {
        // A skill missing from the xp map counts as no xp into the level.
        Experience experience = APIUtils.getRawXpMap(player).get(skill);
        return experience == null ? 0L : experience.getXp();
    }

    private static boolean applyThroughPmmo(ServerPlayer player, String skill, ApplicationType applicationType, long amount) {
        // Taken before the call, because PMMO changes the live xp map.
        Map<String, SkillProgress> progressBefore = snapshotProgress(player);
        try {
            switch (applicationType) {
                case LEVEL -> APIUtils.addLevel(skill, player, (int) amount);
                case XP -> APIUtils.addXp(skill, player, amount);
                case SET -> APIUtils.setLevel(skill, player, (int) amount);
            }
        } catch (RuntimeException pmmoError) {
            PMMOSkillBooks.LOGGER.warn("PMMO failed to grant {} {} {} to {}",
                    applicationType, amount, skill, player.getName().getString(), pmmoError);
            GrantMessages.sendError(player, Component.translatable("pmmo_skill_books.message.use_book_error"));
            return false;
        }

        // Compare level and xp-into-level of every skill, so a grant that changed nothing can't read as success.
        if (snapshotProgress(player).equals(progressBefore)) {
            GrantMessages.sendError(player, Component.translatable("pmmo_skill_books.message.no_effect"));
            return false;
        }
        return true;
    }

    /**
     * Record equality compares both fields, which lets the map equality check below detect any
     * change.
     */
    private record SkillProgress(long level, long xpIntoLevel) {}

    private static Map<String, SkillProgress> snapshotProgress(ServerPlayer player) {
        Map<String, SkillProgress> snapshot = new HashMap<>();
        APIUtils.getRawXpMap(player).forEach((skill, experience) ->
                snapshot.put(skill, new SkillProgress(experience.getLevel().getLevel(), experience.getXp())));
        return snapshot;
    }

    private static long getMaxLevel(String skill) {
        return Config.skills().get(skill).getMaxLevel();
    }

    /** Creative is free and <=0 levels costs nothing, so both get no gate at all. */
    private static boolean canAfford(Player player, int xpLevelCost) {
        return player.getAbilities().instabuild || xpLevelCost <= 0 || player.experienceLevel >= xpLevelCost;
    }

    private static void payCosts(ServerPlayer player, ItemStack book, int xpLevelCost) {
        // Creative players keep both the book and their levels.
        if (player.getAbilities().instabuild) return;

        // Shrinks the stack passed in, so that must be the stack actually held; shrinking a copy
        // consumes nothing.
        book.shrink(1);
        // canAfford passed earlier in this grant, so for a non-creative player the level cannot
        // drop below zero here.
        if (xpLevelCost > 0) player.setExperienceLevels(player.experienceLevel - xpLevelCost);
    }

    /** Enchantment particles around the player, sent through the server level so nearby players see them too. */
    private static void spawnGrantParticles(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        for (int i = 0; i < GRANT_PARTICLE_COUNT; i++) {
            // Offsets fall in [0, 1) on x and z.
            double x = player.getX() + level.random.nextDouble();
            double z = player.getZ() + level.random.nextDouble();
            // One particle per call, with no spread, so each particle appears at its own random
            // point.
            level.sendParticles(ParticleTypes.ENCHANT, x, player.getY() + 1, z, 1, 0, 0, 0, 1);
        }
    }
}
