// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final ResourceLocation id;
    Object value;

    DeferredHolder(ResourceLocation id) { this.id = id; }

    @SuppressWarnings("unchecked")
    public T get() {
        // NeoForge throws NullPointerException here, this stub IllegalStateException.
        if (value == null) throw new IllegalStateException("Not registered yet: " + id);
        return (T) value;
    }
}
