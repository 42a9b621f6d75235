package net.solnomex.pmmo_skill_books.data;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.Optional;

/**
 * The named colors a book can be tinted with.
 *
 * Each carries two shades, one for the insignia texture and one for the skill book texture;
 * colors given a single value use it for both.
 */
public enum Color {
    TEAL(0x56AE99),
    ORANGE(0xFF8A4B),
    LIGHT_PURPLE(0xE7B6FF),
    WHITE(0xE0E0E0),
    GREEN(0x41B151, 0x105E19),
    RED(0xA52633),
    BLUE(0x2890FF, 0x20448B),
    YELLOW(0xFFFF86),
    LIGHT_GREEN(0x80FF94),
    BLACK(0x272626, 0x474747),
    PINK(0xFF87FF),
    PURPLE(0xA07CCD, 0x70338D),
    LIGHT_BLUE(0x5EC0FF);

    /** An unrecognised color name degrades to this rather than throwing. */
    private static final Color FALLBACK = BLUE;

    private final int insigniaRgb;
    private final int skillBookRgb;

    /**
     * A single value is used for both texture types.
     */
    Color(int rgb) {
        this(rgb, rgb);
    }

    Color(int insigniaRgb, int skillBookRgb) {
        this.insigniaRgb = insigniaRgb;
        this.skillBookRgb = skillBookRgb;
    }

    /**
     * @param textureType the base texture the tint will sit on top of
     * @return the 24-bit RGB to tint with
     */
    public int rgb(TextureType textureType) {
        return textureType == TextureType.INSIGNIA ? insigniaRgb : skillBookRgb;
    }

    /**
     * Parse user input as either a {@code #RRGGBB} hex value or a color name.
     *
     * @param input a color name ({@code "pink"}) or {@code "#RRGGBB"}
     * @return the hex value as given, else the named color's RGB for {@code textureType},
     *         or {@link #FALLBACK}'s if {@code input} is neither
     */
    public static int parse(String input, TextureType textureType) {
        // Only a leading '#' marks hex. Any other input, including input without '#', is looked up
        // as a name. The input must not be null.
        String hex = input.startsWith("#") ? input.substring(1) : "";

        // It must be exactly six hex digits. "#FFF" or "#GGGGGG" falls through to the name lookup
        // and ends at the fallback. Hex is returned as written, whatever the texture type.
        if (hex.length() == 6 && hex.chars().allMatch(HexFormat::isHexDigit)) {
            return HexFormat.fromHexDigits(hex);
        }

        return EnumNames.parse(Color.class, input).orElse(FALLBACK).rgb(textureType);
    }

    /**
     * The lowercase name of the color matching {@code rgb} for {@code textureType},
     * or {@code "#RRGGBB"} for a color outside the named palette.
     */
    public static String write(int rgb, TextureType textureType) {
        // A value equal to a palette shade is written back as that name. For example, 0x20448B on
        // a skill book writes "blue", which parses back to 0x20448B.
        return byRgb(rgb, textureType)
                .map(EnumNames::write)
                .orElseGet(() -> "#" + HexFormat.of().toHexDigits(rgb, 6));
    }

    private static Optional<Color> byRgb(int rgb, TextureType textureType) {
        // If two constants share a shade, the one declared first wins.
        return Arrays.stream(values()).filter(c -> c.rgb(textureType) == rgb).findFirst();
    }
}
