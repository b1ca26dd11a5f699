// Stand-in for Minecraft's Component: styled text, literal or translated through the en_us language files.
package net.minecraft.network.chat;

public interface Component {
    Style getStyle();
    String getString();

    static MutableComponent empty() { return literal(""); }
    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }
    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }
}
