/*
 * Defines the field-less payload the server sends once a skill choice is over, which makes the
 * client close the skill grant screen.
 */
package net.solnomex.pmmo_skill_books.network.client_packets;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.solnomex.pmmo_skill_books.PMMOSkillBooks;
import net.solnomex.pmmo_skill_books.client.ClientHooks;

/** Tells the client its skill choice is over, so the {@code SkillGrantScreen} closes. */
public record CB_CloseSkillGrantScreen() implements CustomPacketPayload {
    public static final Type<CB_CloseSkillGrantScreen> TYPE = new Type<>(PMMOSkillBooks.id("close_skill_grant_screen"));
    /**
     * The unit codec writes no bytes and decodes every packet to this one instance.
     */
    public static final StreamCodec<ByteBuf, CB_CloseSkillGrantScreen> STREAM_CODEC = StreamCodec.unit(new CB_CloseSkillGrantScreen());

    @Override
    public Type<CB_CloseSkillGrantScreen> type() {
        return TYPE;
    }

    public static void handle(CB_CloseSkillGrantScreen packet, IPayloadContext ctx) {
        // Screens may only change on the client's main thread, so the close is queued there
        // instead of running on the network thread.
        ctx.enqueueWork(ClientHooks::closeSkillGrantScreen);
    }
}
