// Stand-in for the host (NeoForge's mod loading): registers the host's own content, then loads each
// mod named by a META-INF/neoforge.mods.toml on the class path, once per JVM.
package standin;

import com.forsteri.createendertransmission.blocks.*;
import com.forsteri.createendertransmission.transmitUtil.*;
import com.simibubi.create.content.kinetics.motor.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

import net.minecraft.core.registries.*;
import net.minecraft.locale.*;
import net.minecraft.server.level.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.api.distmarker.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.loading.*;
import net.neoforged.neoforge.capabilities.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.gametest.*;
import net.neoforged.neoforge.network.event.*;
import net.neoforged.neoforge.network.registration.*;
import net.neoforged.neoforge.registries.*;

public final class ModLoader {
    private static final List<String> MARKERS = Stream.of(Mod.class, EventBusSubscriber.class, GameTestHolder.class)
            .map(c -> "L" + c.getName().replace('.', '/') + ";").toList();
    private static final List<Class<?>> GAME_TEST_HOLDERS = new ArrayList<>();
    private static boolean loaded;

    private ModLoader() {}

    /** Loads everything for the given side, once per JVM; returns the @GameTestHolder classes. */
    public static synchronized List<Class<?>> load(Dist dist) throws Exception {
        if (!loaded) {
            loaded = true;
            FMLEnvironment.dist = dist;
            registerHostContent();
            Language.getInstance().load("minecraft");
            for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) loadMod(toml, dist);
        }
        return GAME_TEST_HOLDERS;
    }

    /** Vanilla's, Create's and Ender Transmission's blocks, items, capability and packet that the mod uses. */
    private static void registerHostContent() {
        List.of(Blocks.AIR, Items.AIR); // vanilla's register as their classes load; air is the registries' default
        BuiltInRegistries.ITEM.register("create:wrench", new Item());
        BuiltInRegistries.ITEM.register("create:creative_motor",
                new BlockItem(BuiltInRegistries.BLOCK.register("create:creative_motor", new CreativeMotorBlock())));
        for (TransmitterBlock.Kind kind : TransmitterBlock.Kind.values()) {
            String id = "createendertransmission:" + kind.name().toLowerCase(Locale.ROOT) + "_transmitter";
            TransmitterBlock block = BuiltInRegistries.BLOCK.register(id, new TransmitterBlock(kind));
            BuiltInRegistries.ITEM.register(id, new BlockItem(block));
            if (kind == TransmitterBlock.Kind.ITEM) {
                Capabilities.ItemHandler.BLOCK.providers.put(block, (be, side) -> ((TransmitterBlockEntity) be).inventory());
            }
        }
        new PayloadRegistrar("1").playToServer(ConfigureTransmitterPacket.TYPE, ConfigureTransmitterPacket.STREAM_CODEC,
                (packet, context) -> packet.handle((ServerPlayer) context.player()));
    }

    private static void loadMod(URL toml, Dist dist) throws Exception {
        String text;
        try (InputStream in = toml.openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!modId.find()) throw new IllegalStateException("no modId in " + toml);
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId.group(1), modBus);

        List<Class<?>> classes = annotatedClasses(toml.toURI());
        for (Class<?> c : classes) {
            // Only a public constructor taking exactly an IEventBus and a ModContainer is used
            // here, whereas NeoForge also accepts @Mod constructors taking other combinations of
            // the mod bus, container and Dist, or no arguments.
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber subscriber = c.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) NeoForge.EVENT_BUS.register(c);
            if (c.isAnnotationPresent(GameTestHolder.class)) GAME_TEST_HOLDERS.add(c);
        }
        // RegisterEvent is posted once here with no registry attached, unlike NeoForge, which
        // posts it once for each registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        Language.getInstance().load(container.getModId());
    }

    /** The classes beside the mods.toml whose bytes name one of the loader's annotations. */
    private static List<Class<?>> annotatedClasses(URI toml) throws Exception {
        Path file = toml.getScheme().equals("jar")
                ? FileSystems.newFileSystem(toml, Map.of()).getPath("/META-INF/neoforge.mods.toml") : Path.of(toml);
        Path root = file.getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path path : files.filter(p -> p.toString().endsWith(".class")).sorted().toList()) {
                String bytes = new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1);
                // Classes are picked by finding an annotation's type descriptor anywhere in the
                // raw class bytes, unlike NeoForge, which reads annotations from parsed scan data.
                if (MARKERS.stream().noneMatch(bytes::contains)) continue;
                String name = root.relativize(path).toString().replace('/', '.');
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
