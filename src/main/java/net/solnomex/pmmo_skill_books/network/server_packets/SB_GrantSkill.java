package net.solnomex.pmmo_skill_books.network.server_packets;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.solnomex.pmmo_skill_books.PMMOSkillBooks;
import net.solnomex.pmmo_skill_books.data.SkillGrant;
import net.solnomex.pmmo_skill_books.grant.PendingSkillChoices;
import net.solnomex.pmmo_skill_books.grant.SkillGranter;
import net.solnomex.pmmo_skill_books.network.client_packets.CB_CloseSkillGrantScreen;

/**
 * The skill the player picked on the {@code SkillGrantScreen}.
 *
 * @param skill the chosen skill id
 */
public record SB_GrantSkill(String skill) implements CustomPacketPayload {
    public static final Type<SB_GrantSkill> TYPE = new Type<>(PMMOSkillBooks.id("grant_skill"));
    public static final StreamCodec<ByteBuf, SB_GrantSkill> STREAM_CODEC =
            StreamCodec.composite(ByteBufCodecs.STRING_UTF8, SB_GrantSkill::skill, SB_GrantSkill::new);

    @Override
    public Type<SB_GrantSkill> type() {
        return TYPE;
    }

    /** Grants the chosen skill from the book the choice was started with, if the player still holds it. */
    public static void handle(SB_GrantSkill packet, IPayloadContext ctx) {
        ctx.enqueueWork(() -> {
            if (!(ctx.player() instanceof ServerPlayer player)) return;

            Optional<ItemStack> book = PendingSkillChoices.findHeldBook(player);
            // The client names the skill, so it is only granted when the book offers it.
            Optional<SkillGrant> grant = book.flatMap(SkillGrant::of).filter(g -> g.skills().contains(packet.skill()));
            // A refused grant has already told the player why; the screen stays open for another pick.
            if (grant.isPresent() && !SkillGranter.grant(player, book.get(), grant.get(), packet.skill())) return;

            // Granted, or no held book offers the skill: the choice is over either way.
            PendingSkillChoices.finish(player);
            PacketDistributor.sendToPlayer(player, new CB_CloseSkillGrantScreen());
        });
    }
}
