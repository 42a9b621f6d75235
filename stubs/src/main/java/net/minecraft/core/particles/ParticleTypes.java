// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final String ENCHANT = "minecraft:enchant";

    private ParticleTypes() {}
}
