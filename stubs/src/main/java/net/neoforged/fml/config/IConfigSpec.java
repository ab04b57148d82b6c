// Stand-in for the host (NeoForge's config spec).
package net.neoforged.fml.config;

public interface IConfigSpec {
    /** Sets every value to its default, as a config loads with no file. */
    void loadDefaults();
}
