/*
 * Wires the network take-over into the mod loader when the mod is constructed. The constructor
 * binds the deferred data-component register to the mod bus, registers the server config spec,
 * adds Net::register as a mod-bus listener and registers Links' static event handlers on the game
 * bus. TUNING is the item component that records what a transmitter item is tuned to, and id
 * builds locations in this mod's namespace.
 */
package com.lanvizo.endersecure;

import com.mojang.logging.LogUtils;
import com.lanvizo.endersecure.client.ClientTest;
import com.lanvizo.endersecure.net.Net;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * Mod entry point: organises Ender Transmission's transmitters into
 * lockable networks instead of public channels.
 */
@Mod(EnderSecure.MODID)
public final class EnderSecure {
    public static final String MODID = "endersecure";
    public static final Logger LOGGER = LogUtils.getLogger();

    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, MODID);

    /** The network tuning a transmitter item carries (absent = untuned). */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Tuning>> TUNING =
            COMPONENTS.register("tuning", () -> DataComponentType.<Tuning>builder()
                    .persistent(Tuning.CODEC)
                    .networkSynchronized(Tuning.STREAM_CODEC)
                    .build());

    public EnderSecure(IEventBus modBus, ModContainer container) {
        // Must run in the constructor so the register sees the registry event; otherwise TUNING is
        // never bound.
        COMPONENTS.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, Config.SPEC);

        modBus.addListener(Net::register);
        NeoForge.EVENT_BUS.register(Links.class);

        // The client-test hook needs both a physical client and the system property
        // endersecure.clienttest set to "true" (any case).
        if (FMLEnvironment.dist == Dist.CLIENT
                && Boolean.getBoolean("endersecure.clienttest")) {
            ClientTest.init();
        }
    }

    /**
     * For example, id("tuning") gives endersecure:tuning.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
