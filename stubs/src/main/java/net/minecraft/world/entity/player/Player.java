// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class Player extends LivingEntity {
    public int experienceLevel;
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    private final Abilities abilities = new Abilities();

    /**
     * Fixed name here; Minecraft gives the profile's name.
     */
    public Component getName() { return Component.literal("Player"); }
    public Abilities getAbilities() { return abilities; }
    public void setExperienceLevels(int levels) { experienceLevel = levels; }
    public void sendSystemMessage(Component message) { displayClientMessage(message, false); }

    public void displayClientMessage(Component message, boolean overlay) {
        (overlay ? actionBar : chat).add(message);
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public static class Abilities {
        public boolean instabuild;
    }
}
