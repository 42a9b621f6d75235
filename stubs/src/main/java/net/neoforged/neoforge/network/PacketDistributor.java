// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import io.netty.buffer.*;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) { deliver(PayloadRegistrar.TO_SERVER, payload, Main.player); }
    /**
     * The player argument is ignored in this stub: the payload goes to the client's own player,
     * unlike NeoForge, which sends it over that player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) { deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player); }

    @SuppressWarnings("unchecked")
    private static void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> handlers, CustomPacketPayload payload, Player receiver) {
        var registration = (PayloadRegistrar.Registration<CustomPacketPayload>) handlers.get(payload.type());
        registration.handler().accept(send(registration.codec(), payload), () -> receiver);
    }

    /** What the other side reads: {@code value} written to a buffer and read back. */
    public static <V> V send(StreamCodec<? super ByteBuf, V> codec, V value) {
        ByteBuf buffer = Unpooled.buffer();
        codec.encode(buffer, value);
        return codec.decode(buffer);
    }
}
