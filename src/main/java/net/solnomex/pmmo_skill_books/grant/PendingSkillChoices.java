package net.solnomex.pmmo_skill_books.grant;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Remembers the book a player is mid-way through choosing a skill for. Weak keys let an entry
 * go once the player object is no longer referenced.
 */
public final class PendingSkillChoices {
    private static final Map<ServerPlayer, ItemStack> BOOK_BY_PLAYER = new WeakHashMap<>();

    private PendingSkillChoices() {}

    /** Records a copy of the book, so shrinking the real stack can't invalidate it. */
    public static void start(ServerPlayer player, ItemStack book) {
        // Only one choice is kept per player; starting again replaces the earlier book.
        BOOK_BY_PLAYER.put(player, book.copy());
    }

    /** The held stack the player started the choice with, if they're still holding the same book. */
    public static Optional<ItemStack> findHeldBook(ServerPlayer player) {
        ItemStack book = BOOK_BY_PLAYER.get(player);
        if (book == null) return Optional.empty();

        // The main hand is checked first, so when both hands match, the main-hand stack is
        // returned.
        for (ItemStack heldStack : List.of(player.getMainHandItem(), player.getOffhandItem())) {
            // ItemStack.matches compares count as well as item and components, so a stack whose
            // size has changed since start no longer matches.
            if (ItemStack.matches(heldStack, book)) return Optional.of(heldStack);
        }
        return Optional.empty();
    }

    public static void finish(ServerPlayer player) {
        // Does nothing if no choice was started.
        BOOK_BY_PLAYER.remove(player);
    }
}
