// Stand-in for the host (Minecraft's chat component): a literal text or a translation key with
// arguments, resolved through the lang files, and its formatting.
package net.minecraft.network.chat;

import java.util.*;

import net.minecraft.*;
import net.minecraft.locale.*;

public class MutableComponent implements Component {
    private final String key;
    private final Object[] args;
    private final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting format) {
        style.add(format);
        return this;
    }

    public List<ChatFormatting> getStyle() { return style; }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(key, args);
        copy.style.addAll(style);
        return copy;
    }

    @Override
    public String getString() {
        Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return key == null ? (String) resolved[0] : String.format(Language.getInstance().getOrDefault(key), resolved);
    }

    @Override
    public String toString() { return getString(); }
}
