// Stand-in for Minecraft's MutableComponent.
package net.minecraft.network.chat;

import java.util.*;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String key, Object[] args) { this.key = key; this.args = args; }

    public MutableComponent append(String text) { return append(Component.literal(text)); }
    public MutableComponent append(Component sibling) { siblings.add(sibling); return this; }
    public MutableComponent withStyle(Style style) { this.style = style; return this; }
    public Style getStyle() { return style; }

    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(key, args);
        copy.siblings.addAll(siblings);
        return copy.withStyle(style);
    }

    public String getString() {
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // String.format throws here on a malformed entry or a missing argument, where Minecraft
        // shows the raw entry.
        StringBuilder text = new StringBuilder(String.format(key == null ? "%s" : LANG.getOrDefault(key, key), shown));
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
