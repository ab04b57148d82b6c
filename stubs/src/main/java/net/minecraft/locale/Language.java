// Stand-in for the host (Minecraft's English texts, from each namespace's assets/<ns>/lang/en_us.json).
package net.minecraft.locale;

import com.google.gson.*;

import java.io.*;
import java.nio.charset.*;
import java.util.*;

public final class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> texts = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }

    public String getOrDefault(String key) { return texts.getOrDefault(key, key); }

    @SuppressWarnings("unchecked")
    public void load(String namespace) {
        // Only en_us is read, and only from the classpath; the game reads the selected language
        // from every resource pack.
        var in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (in == null) return;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            texts.putAll(new Gson().fromJson(reader, Map.class));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
