package net.solnomex.pmmo_skill_books.data;

/** How a book's value is applied to the skill. */
public enum ApplicationType {
    /** Adds the value as levels. */
    LEVEL,
    /** Adds the value as xp. */
    XP,
    /** Sets the skill to the value as a level. */
    SET
}
