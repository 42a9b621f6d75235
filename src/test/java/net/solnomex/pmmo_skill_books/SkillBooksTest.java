/*
 * Checks the skill books end to end by sending console-style commands through Main. Each test
 * first calls Main.start, then gives a book written as a data string, reads it or chooses a skill,
 * and asserts the results. The results checked are the player's PMMO levels, experience levels,
 * held item, chat, action bar and open screen, plus the decoded book data. The statically imported
 * player and its message lists carry all the state between commands, so every assertion reads what
 * the latest command left behind.
 */
package net.solnomex.pmmo_skill_books;

import static net.minecraft.client.main.Main.player;
import static org.junit.jupiter.api.Assertions.*;

import harmonised.pmmo.api.APIUtils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solnomex.pmmo_skill_books.data.Rank;
import net.solnomex.pmmo_skill_books.data.SkillGrantData;
import net.solnomex.pmmo_skill_books.data.TextureType;
import net.solnomex.pmmo_skill_books.events.SkillGrantEvent;
import net.solnomex.pmmo_skill_books.grant.GrantMessages;
import net.solnomex.pmmo_skill_books.network.server_packets.SB_GrantSkill;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Giving, reading, choosing, looking and looting, as the console runs them. */
class SkillBooksTest {
    @BeforeEach
    void newGame() throws Exception {
        Main.start();
    }

    private static void run(String... commands) throws Exception {
        // Single quotes become double quotes so the book data can be written inside Java strings
        // without escapes; for example, {'skills':['a']} runs as {"skills":["a"]}.
        for (String command : commands) Main.run(command.replace('\'', '"'));
    }

    /**
     * For example, book("'a'", "level", 2, 1) gives give
     * {'skills':['a'],'application_type':'level','application_value':2,'experience_cost':1}. The
     * skills argument is pasted in raw, so each skill name must carry its own quotes.
     */
    private static String book(String skills, String type, long value, int cost) {
        return "give {'skills':[" + skills + "],'application_type':'" + type + "','application_value':" + value + ",'experience_cost':" + cost + "}";
    }

    private static long level(String skill) {
        // A skill with no entry in the PMMO map reads as 0.
        return APIUtils.getLevel(skill, player);
    }

    private static String last(List<Component> messages) {
        // Returns the newest message, and throws if the list is empty.
        return messages.get(messages.size() - 1).getString();
    }

    private static SkillGrantData held() {
        // Fails the test if the item in the main hand carries no book data.
        return SkillGrantData.of(player.getMainHandItem()).orElseThrow();
    }

    @Test
    void readingGrantsThroughPmmoCappedAndUsesUpBookAndLevels() throws Exception {
        // With 5 experience levels and a cost of 2, reading leaves 3 levels; this is checked below
        // along with the used-up book.
        run(book("'mining'", "level", 3, 2), "xp 5", "read");
        assertEquals("+3 levels in pmmo.mining", last(player.actionBar));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(3, player.experienceLevel);
        // Only ENCHANT particles are counted, so other particles in the level do not change the
        // expected 30.
        assertEquals(30, player.serverLevel().particles.stream().filter(ParticleTypes.ENCHANT::equals).count());
        run(book("'mining'", "xp", 250, 0), "read");
        // The xp book adds raw xp, so the 250 is stored as xp rather than converted into levels.
        assertEquals(250, APIUtils.getRawXpMap(player).get("mining").getXp());
        // The skill is set to 10 and then a +500 book is read. Every skill is capped at 100, so
        // the grant is capped to 100 - 10 = 90 levels, which the message reports.
        run(book("'mining'", "set", 10, 0), "read", book("'mining'", "level", 500, 0), "read");
        assertEquals("+90 levels in pmmo.mining", last(player.actionBar));
        assertEquals(100, level("mining"));
        // In creative mode the 9-level cost is not charged and the book is not used up, but the
        // level is still granted. Experience stays at the 3 left from above.
        run("gamemode creative", book("'fishing'", "level", 1, 9), "read");
        assertEquals(1, level("fishing"));
        assertEquals(1, player.getMainHandItem().getCount());
        assertEquals(3, player.experienceLevel);
    }

    @Test
    void refusalsShowRedMessageAndKeepBookAndLevels() throws Exception {
        APIUtils.setLevel("fishing", player, 100);
        APIUtils.setLevel("mining", player, 5);
        // Each case pairs a command with the red chat message it must produce. The cases cover
        // missing data, a misspelt type, a zero value, a cost of 4 against 3 levels, fishing
        // already at 100, and setting mining to the 5 it already has.
        String[][] cases = {{"give", "This book has no data."},
                {"give {'application_type':'level','application_value':1}", "This book names no skill."},
                {"give {'skills':['mining'],'application_value':1}", "This book has no application type."},
                {book("'mining'", "levels", 1, 0), "This book's application type must be level, xp or set."},
                {book("'mining'", "level", 0, 0), "This book's value must be above 0."},
                {book("'mining'", "level", 1, 4), "You need 4 experience levels to read this book."},
                {book("'fishing'", "level", 1, 3), "This skill is already at its max level."},
                {book("'mining'", "set", 5, 3), "This book would have no effect."}};
        for (String[] refusal : cases) {
            // Each case starts from 3 levels. The cost-3 cases therefore pass the cost check and
            // fail on the skill instead, while the cost-4 case fails on the cost.
            run("xp 3", refusal[0], "read");
            assertEquals(refusal[1], last(player.chat));
            // The style must equal ERROR_STYLE exactly; matching text alone is not enough.
            assertEquals(GrantMessages.ERROR_STYLE, player.chat.get(player.chat.size() - 1).getStyle());
            assertEquals(1, player.getMainHandItem().getCount());
            assertEquals(3, player.experienceLevel);
        }
        // A cost of 1 uses the singular "level" in the message.
        run("xp 0", book("'mining'", "level", 1, 1), "read");
        assertEquals("You need 1 experience level to read this book.", last(player.chat));
        // A refused read writes nothing to the action bar, so the bar stays empty through every
        // case above.
        assertTrue(player.actionBar.isEmpty());
        assertEquals(5, level("mining"));
    }

    @Test
    void preListenerCancelsGrantAndPostSeesAppliedAmount() throws Exception {
        List<SkillGrantEvent> seen = new ArrayList<>();
        Object listener = new Object() {
            @SubscribeEvent
            public void pre(SkillGrantEvent.Pre event) {
                seen.add(event);
                // Only the first Pre seen is cancelled. The first read is refused, and the second
                // read produces Pre at index 1 and Post at index 2.
                event.setCanceled(seen.size() == 1);
            }

            @SubscribeEvent
            public void post(SkillGrantEvent.Post event) {
                seen.add(event);
            }
        };
        NeoForge.EVENT_BUS.register(listener);
        try {
            run(book("'mining'", "level", 500, 0), "read");
            // A cancelled Pre gives this generic refusal, grants nothing and keeps the book.
            assertEquals("Something stopped this book from being read.", last(player.chat));
            assertEquals(0, level("mining"));
            run("read");
            assertInstanceOf(SkillGrantEvent.Post.class, seen.get(2));
            // The +500 book is capped to 100 from level 0, and Post reports that capped amount.
            assertEquals(100, seen.get(2).getAmount());
        } finally {
            // The listener is unregistered in finally so the cancelling listener cannot reach
            // later tests, even when an assertion fails.
            NeoForge.EVENT_BUS.unregister(listener);
        }
    }

    @Test
    void choosingAmongSkillsGrantsOnlyThePickAndClosesTheScreen() throws Exception {
        // With three skills the read opens the choice screen, one button per skill, and grants
        // nothing yet.
        run(book("'a','b','c'", "level", 2, 1), "xp 1", "read");
        assertEquals(3, Minecraft.getInstance().screen.renderables.size());
        assertEquals(0, level("b"));
        // Choosing b gives only b its 2 levels, uses up the book and its 1 experience level, and
        // closes the screen.
        run("choose b");
        assertEquals(List.of(0L, 2L, 0L), List.of(level("a"), level("b"), level("c")));
        assertTrue(player.getMainHandItem().isEmpty());
        assertEquals(0, player.experienceLevel);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void refusedOrForeignPickGrantsNothing() throws Exception {
        // With b already at the 100 cap, picking b is refused. The book is kept and the screen
        // stays open for another pick.
        APIUtils.setLevel("b", player, 100);
        run(book("'a','b'", "level", 2, 0), "read", "choose b");
        assertEquals("This skill is already at its max level.", last(player.chat));
        assertEquals(1, player.getMainHandItem().getCount());
        assertNotNull(Minecraft.getInstance().screen);
        // A pick the book does not offer is never granted: z stays at 0 and the book is kept.
        PacketDistributor.sendToServer(new SB_GrantSkill("z"));
        assertEquals(0, level("z"));
        assertEquals(1, player.getMainHandItem().getCount());
    }

    @Test
    void bookDataDecodesWithDefaultsAndLenientEnumsAndReachesTheClient() throws Exception {
        // An empty object decodes to the defaults: empty name, skills and type, a value and cost
        // of 0, the skillbook texture, the plain rank and a default colour.
        run("give {}");
        assertEquals(new SkillGrantData("", List.of(), "", 0, 0, TextureType.SKILLBOOK, Rank.PLAIN, 0x20448B), held());
        // An unknown rank falls back to PLAIN. A colour name maps to a value that depends on the
        // texture: green gives 0x105E19 on the default skillbook but 0x41B151 on insignia below.
        run("give {'rank':'platinum','color':'green'}");
        assertEquals(Rank.PLAIN, held().rank());
        assertEquals(0x105E19, held().color());
        // The upper-case 'XP' is accepted.
        run("give {'name':'n','skills':['a'],'application_type':'XP','application_value':9,'texture_type':'insignia','color':'green'}");
        assertEquals(0x41B151, held().color());
        // The data must survive a round trip through its tag.
        assertEquals(held(), SkillGrantData.fromTag(held().toTag()).orElseThrow());
        // The client's copy of the held book must equal the server's, so every field has to pass
        // through the network codec.
        assertEquals(held(), SkillGrantData.of(Minecraft.getInstance().player.getMainHandItem()).orElseThrow());
        // A #RRGGBB string is taken directly as the colour.
        run("give {'color':'#A1B2C3'}");
        assertEquals(0xA1B2C3, held().color());
    }

    @Test
    void lookShowsNameTooltipModelValueAndTint() throws Exception {
        run(book("'a'", "level", 1, 0));
        // Tint 0 is the book colour with full alpha as a signed int: 0xFF20448B is -14662517. Tint
        // 1 is plain white (-1). A cost of 0 adds no cost line.
        assertEquals(List.of("[look] Skill Book", "[look]   +1 level in pmmo.a", "[look] pmmo_skill_books:configuration = 0.0",
                "[look] tint 0: -14662517 (#FF20448B)", "[look] tint 1: -1 (#FFFFFFFF)"), Main.look());
        run("give {'name':'book.x','skills':['a','b','c'],'application_type':'xp','application_value':5,'experience_cost':1,'texture_type':'insignia','rank':'diamond','color':'#123456'}");
        // The model value changes with texture and rank, here 180.0 for the diamond insignia
        // against 0.0 for the plain skillbook.
        assertEquals(List.of("[look] book.x", "[look]   +5 xp in pmmo.a, pmmo.b or pmmo.c", "[look]   Costs 1 experience level",
                "[look] pmmo_skill_books:configuration = 180.0", "[look] tint 0: -15584170 (#FF123456)", "[look] tint 1: -1 (#FFFFFFFF)"), Main.look());
        run(book("'a','b','c','d','e','f'", "set", 7, 3));
        // With six skills, only three are named and the rest become "and 3 more". Only the two
        // tooltip lines are compared.
        assertEquals(List.of("[look]   Sets pmmo.a, pmmo.b, pmmo.c and 3 more to level 7", "[look]   Costs 3 experience levels"), Main.look().subList(1, 3));
    }

    @Test
    void lootModifierAddsConfiguredBookAndRejectsInvalidOne(@TempDir Path dir) throws Exception {
        // The two %s slots take the drop chance and an optional skills entry. Quotes become JSON
        // double quotes before the file is written.
        String modifier = "{'type':'pmmo_skill_books:add_skill_grant','conditions':[{'condition':'minecraft:random_chance','chance':%s}],"
                + "'skill_grant':{%s'application_type':'set','application_value':10}}";
        Path file = dir.resolve("modifier.json");
        Files.writeString(file, String.format(modifier, 0, "'skills':['farming'],").replace('\'', '"'));
        // A random_chance of 0 never passes, so nothing drops.
        assertEquals("[loot] []", Main.loot(file));
        Files.writeString(file, String.format(modifier, 1, "").replace('\'', '"'));
        // A modifier whose book names no skill is rejected with the same message a reader would
        // see.
        assertEquals("[loot] rejected: Invalid skill_grant: This book names no skill.", Main.loot(file));
        Files.writeString(file, String.format(modifier, 1, "'skills':['farming'],").replace('\'', '"'));
        // With a chance of 1 the configured book drops, and reading it sets farming to 10.
        assertEquals("[loot] [Skill Book]", Main.loot(file));
        run("read");
        assertEquals(10, level("farming"));
    }
}
