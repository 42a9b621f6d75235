// Stand-in for PMMO's API: each player's skills, kept live in memory.
package harmonised.pmmo.api;

import harmonised.pmmo.storage.Experience;

import java.util.*;

import net.minecraft.world.entity.player.Player;

public final class APIUtils {
    /**
     * Skills live only in this in-memory map and are never saved, unlike PMMO, which stores player
     * skills with the world.
     */
    private static final Map<Player, Map<String, Experience>> SKILLS = new WeakHashMap<>();

    private APIUtils() {}

    public static Map<String, Experience> getRawXpMap(Player player) { return SKILLS.computeIfAbsent(player, p -> new HashMap<>()); }
    public static long getLevel(String skill, Player player) {
        Experience experience = getRawXpMap(player).get(skill);
        return experience == null ? 0 : experience.getLevel().getLevel();
    }
    public static void addLevel(String skill, Player player, int levels) { setLevel(skill, player, (int) getLevel(skill, player) + levels); }
    public static void setLevel(String skill, Player player, int level) { skill(skill, player).setLevel(level); }
    public static void addXp(String skill, Player player, long xp) { skill(skill, player).addXp(xp); }

    private static Experience skill(String skill, Player player) { return getRawXpMap(player).computeIfAbsent(skill, Experience::new); }
}
