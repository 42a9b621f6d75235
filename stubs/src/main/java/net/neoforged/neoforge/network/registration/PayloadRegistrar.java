// Stand-in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.*;
import java.util.function.BiConsumer;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload.Type;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {
    public static final Map<Type<?>, Registration<?>> TO_SERVER = new HashMap<>();
    public static final Map<Type<?>, Registration<?>> TO_CLIENT = new HashMap<>();

    /**
     * The version is ignored and this same registrar is returned, unlike NeoForge, which returns a
     * new registrar that uses that version.
     */
    public PayloadRegistrar versioned(String version) { return this; }

    public <T> PayloadRegistrar playToServer(Type<?> type, StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_SERVER.put(type, new Registration<>(codec, handler));
        return this;
    }

    public <T> PayloadRegistrar playToClient(Type<?> type, StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        TO_CLIENT.put(type, new Registration<>(codec, handler));
        return this;
    }

    public record Registration<T>(StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {}
}
