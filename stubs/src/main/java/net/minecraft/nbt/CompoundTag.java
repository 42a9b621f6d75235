// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import com.mojang.serialization.*;

import java.util.Map;

/**
 * Holds plain objects here rather than Minecraft's Tag values.
 */
public record CompoundTag(Map<String, Object> entries) {
    public static final Codec<CompoundTag> CODEC = Codec.of(tag -> DataResult.success(tag.entries), tree -> NbtOps.INSTANCE.fromTree(tree) instanceof CompoundTag tag
            ? DataResult.success(tag) : DataResult.error(() -> "Not a compound tag: " + tree));
}
