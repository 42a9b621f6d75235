// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.Random;

public class Level {
    /**
     * java.util.Random, not RandomSource.
     */
    public final Random random = new Random();
    private final boolean clientSide;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean isClientSide() { return clientSide; }
}
