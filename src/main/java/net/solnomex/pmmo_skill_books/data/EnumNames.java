package net.solnomex.pmmo_skill_books.data;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

/**
 * Converts between enum constants and their case-insensitive, lowercase string names.
 * Unknown names yield an empty result instead of an exception.
 */
public final class EnumNames {

    private EnumNames() {}

    /**
     * @param enumClass the constant's type
     * @param name      the name to find, matched case-insensitively
     * @return the constant, or empty when {@code name} matches none
     */
    public static <E extends Enum<E>> Optional<E> parse(Class<E> enumClass, String name) {
        // equalsIgnoreCase never matches a null name, so null yields empty rather than throwing.
        return Arrays.stream(enumClass.getEnumConstants())
                .filter(constant -> constant.name().equalsIgnoreCase(name))
                .findFirst();
    }

    /**
     * @param constant the constant to name
     * @return the lowercase name that {@link #parse} reads back, so the two round-trip
     */
    public static String write(Enum<?> constant) {
        // Locale.ROOT keeps the result independent of the default locale. Under a Turkish locale,
        // for example, 'I' would otherwise lowercase to a dotless i and fail to parse back.
        return constant.name().toLowerCase(Locale.ROOT);
    }
}
