/*
 * Registers the mod's two network payloads with NeoForge on the mod event bus. Each payload's type
 * is tied to its stream codec and its static handler. All of them fall under one versioned
 * registrar for the mod's namespace.
 */
package net.solnomex.pmmo_skill_books.network;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.solnomex.pmmo_skill_books.network.client_packets.CB_CloseSkillGrantScreen;
import net.solnomex.pmmo_skill_books.network.server_packets.SB_GrantSkill;

/**
 * Registers the mod's packets in {@link #registerPayloads(RegisterPayloadHandlersEvent)}.
 *
 * <p>Every serverbound packet is named {@code SB_*} (client sends, server handles), every
 * clientbound one {@code CB_*}.</p>
 */
@EventBusSubscriber(modid = "pmmo_skill_books", bus = EventBusSubscriber.Bus.MOD)
public final class PacketHandler {
    /**
     * Client and server register with this string, and NeoForge treats peers whose versions differ
     * as having mismatched channels.
     */
    private static final String PROTOCOL_VERSION = "2";

    private PacketHandler() {
    }

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload registered below shares this namespace and version.
        PayloadRegistrar registrar = event.registrar("pmmo_skill_books").versioned(PROTOCOL_VERSION);

        // Serverbound
        registrar.playToServer(SB_GrantSkill.TYPE, SB_GrantSkill.STREAM_CODEC, (packet, ctx) -> SB_GrantSkill.handle(packet, ctx));

        // Clientbound
        registrar.playToClient(CB_CloseSkillGrantScreen.TYPE, CB_CloseSkillGrantScreen.STREAM_CODEC, (packet, ctx) -> CB_CloseSkillGrantScreen.handle(packet, ctx));
    }
}
