// Stand-in for PMMO's config: every skill has the same max level.
package harmonised.pmmo.config;

public final class Config {
    private Config() {}

    public static Skills skills() { return new Skills(); }

    public record Skills() {
        public SkillData get(String skill) { return new SkillData(); }
    }

    public record SkillData() {
        public long getMaxLevel() { return 100; }
    }
}
