// Stand-in for the host (Minecraft's chat component).
package net.minecraft.network.chat;

public interface Component {
    String getString();

    MutableComponent copy();

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(key, args); }

    static MutableComponent literal(String text) { return new MutableComponent(null, new Object[] {text}); }
}
