// Stand-in for PMMO's Experience: a skill's level and the xp gathered into it.
package harmonised.pmmo.storage;

import harmonised.pmmo.config.Config;

public class Experience {
    private final long maxLevel;
    private long level;
    private long xp;

    public Experience(String skill) { maxLevel = Config.skills().get(skill).getMaxLevel(); }

    public XpLevel getLevel() { return new XpLevel(level); }
    public long getXp() { return xp; }
    public void setLevel(long level) { this.level = Math.min(level, maxLevel); addXp(0); }

    /** Each level's worth of xp (100 times the next level) rolls over into it; none is kept at the max. */
    public void addXp(long amount) {
        xp += amount;
        for (long next; level < maxLevel && xp >= (next = 100 * (level + 1)); level++) xp -= next;
        if (level == maxLevel) xp = 0;
    }

    public record XpLevel(long getLevel) {}
}
