// Stand-in for Minecraft's NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

import java.util.Map;

/**
 * Works on plain objects and maps, not Minecraft's Tag types.
 */
public final class NbtOps implements DynamicOps<Object> {
    public static final NbtOps INSTANCE = new NbtOps();

    public Object toTree(Object tag) { return tag instanceof CompoundTag compound ? compound.entries() : tag; }

    @SuppressWarnings("unchecked")
    public Object fromTree(Object tree) { return tree instanceof Map<?, ?> map ? new CompoundTag((Map<String, Object>) map) : tree; }
}
