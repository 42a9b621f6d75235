package net.solnomex.pmmo_skill_books.events;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.solnomex.pmmo_skill_books.data.ApplicationType;

/**
 * Posted on {@code NeoForge.EVENT_BUS} around a book's grant, with the amount after capping.
 */
public abstract class SkillGrantEvent extends Event {
    private final ServerPlayer player;
    private final String skill;
    private final ApplicationType applicationType;
    private final long amount;

    protected SkillGrantEvent(ServerPlayer player, String skill, ApplicationType applicationType, long amount) {
        this.player = player;
        this.skill = skill;
        this.applicationType = applicationType;
        this.amount = amount;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public String getSkill() {
        return skill;
    }

    public ApplicationType getApplicationType() {
        return applicationType;
    }

    /** The amount that is (or was) applied, already capped to the skill's limits. */
    public long getAmount() {
        return amount;
    }

    /** Before PMMO is called; cancelling it refuses the grant and keeps the book and the levels. */
    public static class Pre extends SkillGrantEvent implements ICancellableEvent {
        public Pre(ServerPlayer player, String skill, ApplicationType applicationType, long amount) {
            super(player, skill, applicationType, amount);
        }
    }

    /** After the grant was applied and paid for. */
    public static class Post extends SkillGrantEvent {
        public Post(ServerPlayer player, String skill, ApplicationType applicationType, long amount) {
            super(player, skill, applicationType, amount);
        }
    }
}
