package net.solnomex.pmmo_skill_books.data;

/** The trim a book is drawn with, from plain to diamond. */
public enum Rank {
    PLAIN,
    IRON,
    GOLD,
    EMERALD,
    DIAMOND
}
