// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import com.google.gson.JsonParser;
import com.mojang.serialization.*;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Length is a four-byte int here; Minecraft writes a VarInt and caps the length.
        buffer.writeInt(bytes.length).writeBytes(bytes);
    }, buffer -> buffer.readCharSequence(buffer.readInt(), StandardCharsets.UTF_8).toString());

    /** The codec's encoding as JSON text, where Minecraft sends NBT. */
    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) {
        return StreamCodec.of((buffer, value) -> STRING_UTF8.encode(buffer, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow().toString()),
                buffer -> codec.parse(JsonOps.INSTANCE, JsonParser.parseString(STRING_UTF8.decode(buffer))).getOrThrow());
    }
}
