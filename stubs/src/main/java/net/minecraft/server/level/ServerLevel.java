// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<Object> particles = new ArrayList<>();

    public ServerLevel() { super(false); }

    public int sendParticles(Object type, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        particles.addAll(Collections.nCopies(count, type));
        // Returns count, where Minecraft returns the players reached.
        return count;
    }
}
