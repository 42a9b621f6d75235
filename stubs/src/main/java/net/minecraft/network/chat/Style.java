// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

/**
 * Holds colour only.
 */
public record Style(Integer color) {
    public static final Style EMPTY = new Style(null);

    public Style withColor(int rgb) { return new Style(rgb); }
}
