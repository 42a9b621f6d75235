package net.solnomex.pmmo_skill_books.data;

/** The base texture a book is drawn with. */
public enum TextureType {
    INSIGNIA,
    SKILLBOOK
}
