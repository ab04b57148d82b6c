// Stand-in for the host (NeoForge's registered configs). A SERVER config loads when a server starts.
package net.neoforged.fml.config;

import java.util.*;

public final class ModConfig {
    private static final List<ModConfig> CONFIGS = new ArrayList<>();
    private final Type type;
    private final IConfigSpec spec;

    public ModConfig(Type type, IConfigSpec spec) {
        this.type = type;
        this.spec = spec;
        CONFIGS.add(this);
    }

    public Type getType() { return type; }

    public IConfigSpec getSpec() { return spec; }

    public static void loadDefaults(Type type) {
        CONFIGS.stream().filter(c -> c.type == type).forEach(c -> c.spec.loadDefaults());
    }

    public enum Type { COMMON, CLIENT, SERVER, STARTUP }
}
