/*
 * Implements one readable book item whose behaviour comes from the grant data on each stack rather
 * than from the item type. A right-click first checks whether the player may read the book, then
 * starts a timed use. When that use finishes, the server either records a pending skill choice or
 * grants the first listed skill. The client opens a selection screen only when a choice is
 * offered. The tooltip and display name are built from the same stack data.
 */
package net.solnomex.pmmo_skill_books.items;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.solnomex.pmmo_skill_books.client.ClientHooks;
import net.solnomex.pmmo_skill_books.data.SkillGrant;
import net.solnomex.pmmo_skill_books.data.SkillGrantData;
import net.solnomex.pmmo_skill_books.grant.GrantMessages;
import net.solnomex.pmmo_skill_books.grant.PendingSkillChoices;
import net.solnomex.pmmo_skill_books.grant.SkillGranter;

import org.jetbrains.annotations.NotNull;

/**
 * The one item class behind every PMMO Skill Book. What a book grants and how it is named is
 * read from the stack's data - a {@link SkillGrant} and {@link SkillGrantData} - and applied by
 * {@link SkillGranter}.
 */
public class SkillGrantItem extends Item {
    /**
     * Measured in game ticks, so at the usual 20 ticks per second a book takes two and a half
     * seconds of held use before finishUsingItem runs.
     */
    private static final int READ_TIME_TICKS = 50;

    public SkillGrantItem() {
        super(new Properties().stacksTo(1).fireResistant());
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack book = player.getItemInHand(hand);

        // The read check runs on both sides, so a refused book never starts the use animation, but
        // only the server side sends the error text to the player.
        Optional<Component> blockReason = SkillGranter.findReadProblem(player, book);
        if (blockReason.isPresent()) {
            if (!level.isClientSide()) {
                GrantMessages.sendError(player, blockReason.get());
            }
            // A refused read still returns consume with the unchanged book, so the click counts as
            // handled without starting a use.
            return InteractionResultHolder.consume(book);
        }

        player.startUsingItem(hand);
        return InteractionResultHolder.consume(book);
    }

    @Override
    public @NotNull ItemStack finishUsingItem(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity livingEntity) {
        Optional<SkillGrant> grant = SkillGrant.of(stack);
        // Stacks without grant data, and users that are not players, end the use with no effect;
        // this method itself never shrinks or replaces the stack.
        if (grant.isEmpty() || !(livingEntity instanceof Player player)) {
            return stack;
        }

        // Only the server records choices or applies grants; the client branch below only opens a
        // screen.
        if (player instanceof ServerPlayer serverPlayer) {
            if (grant.get().offersChoice()) {
                // Let the player pick a skill first.
                PendingSkillChoices.start(serverPlayer, stack);
            } else {
                // No choice offered: grant the first skill.
                SkillGranter.grant(serverPlayer, stack, grant.get(), grant.get().skills().get(0));
            }
        } else if (level.isClientSide() && grant.get().offersChoice()) {
            // Books that offer no choice do nothing on the client, because the server grant branch
            // needs no input from the player.
            ClientHooks.openSkillGrantScreen(player, grant.get());
        }

        return stack;
    }

    @Override
    public int getUseDuration(@NotNull ItemStack stack, @NotNull LivingEntity entity) {
        // The same read time applies to every book, whatever its data.
        return READ_TIME_TICKS;
    }

    @Override
    public @NotNull UseAnim getUseAnimation(@NotNull ItemStack stack) {
        // The bow animation gives the held, drawn-out pose while the use runs.
        return UseAnim.BOW;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context, @NotNull List<Component> tooltipComponents, @NotNull TooltipFlag tooltipFlag) {
        SkillGrant.of(stack).ifPresent(grant -> {
            tooltipComponents.add(GrantMessages.effect(grant.applicationType(), grant.applicationValue(), GrantMessages.skillNames(grant.skills())).withStyle(GrantMessages.EFFECT_STYLE));

            // A cost of zero or less adds no cost line to the tooltip.
            if (grant.xpLevelCost() > 0) {
                tooltipComponents.add(GrantMessages.xpLevelCost(grant.xpLevelCost()).withStyle(GrantMessages.COST_STYLE));
            }
        });

        // The parent's lines are appended after the grant lines, so the effect text appears first.
        super.appendHoverText(stack, context, tooltipComponents, tooltipFlag);
    }

    /**
     * A name key that is stored but empty also falls back to the plain item name, through the
     * filter.
     */
    @Override
    public @NotNull String getDescriptionId(@NotNull ItemStack stack) {
        // The displayed name comes from the book's data; books without a name key keep the plain item name.
        return SkillGrantData.of(stack).map(SkillGrantData::nameKey).filter(key -> !key.isEmpty()).orElseGet(() -> super.getDescriptionId(stack));
    }
}
