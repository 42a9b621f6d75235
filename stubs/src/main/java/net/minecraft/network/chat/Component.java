// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.*;

public interface Component {
    /** The loaded mods' en_us lang entries. */
    Map<String, String> LANG = new HashMap<>();

    /** Lang entries resolved with their {@code %s} and {@code %1$s} arguments; an unknown key shows as itself. */
    String getString();
    Style getStyle();
    MutableComponent copy();

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }
    static MutableComponent literal(String text) { return new MutableComponent(null, new Object[] {text}); }
    static MutableComponent empty() { return literal(""); }
}
