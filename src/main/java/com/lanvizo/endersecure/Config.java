package com.lanvizo.endersecure;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-side settings for the Ender Transmission take-over.
 */
public final class Config {
    /**
     * Static fields initialise top to bottom, so every define below runs before SPEC is built from
     * this builder.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /** When a player places an untuned transmitter it starts a new network they own. */
    public static final ModConfigSpec.BooleanValue NEW_TRANSMITTERS_USE_NETWORKS = BUILDER
            .comment("An untuned transmitter placed by a player starts a new private network owned by that player.",
                    "If false, untuned transmitters use Ender Transmission's old channel + password screen.")
            .define("newTransmittersUseNetworks", true);

    /** Newly created networks start locked: only owner, allowed players and operators may use them. */
    public static final ModConfigSpec.BooleanValue LOCK_NEW_NETWORKS = BUILDER
            .comment("New networks start private (only the owner, allowed players and operators can tune to them).",
                    "If false they start public and the owner can lock them.")
            .define("lockNewNetworks", true);

    /**
     * The spec accepts only 1 to 256 for this entry; the default is 32.
     */
    public static final ModConfigSpec.IntValue MAX_ALLOWED_PLAYERS = BUILDER
            .comment("How many players a network's allowed list can hold.")
            .defineInRange("maxAllowedPlayers", 32, 1, 256);

    public static final ModConfigSpec.BooleanValue ALLOW_OLD_CHANNELS = BUILDER
            .comment("Players may still change old channel + password transmitters with Ender Transmission's screen.",
                    "If false that screen is disabled (old transmitters keep working on the channel they have).")
            .define("allowOldChannels", true);

    /**
     * This must stay below every define, because a value defined after build() would not be part
     * of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private Config() {}
}
