// Stand-in for the host (the mod loader's Mixin service): a java agent that applies every
// [[mixins]] config of the neoforge.mods.toml files on the class path with real Mixin, as classes load.
package standin;

import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.*;
import java.net.*;
import java.nio.charset.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class Agent extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    /** Static: ServiceLoader makes one instance as the Mixin service and another as the property service. */
    private static final Map<String, Object> PROPERTIES = new ConcurrentHashMap<>();
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/");

    public static void premain(String args, Instrumentation instrumentation) throws ReflectiveOperationException, IOException {
        MixinBootstrap.init();
        Matcher config = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"").matcher("");
        // Adds each quoted value of a config key found anywhere in the raw text by a regular
        // expression, without parsing TOML, where the mod loader takes config only from [[mixins]]
        // tables.
        for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (InputStream in = toml.openStream()) {
                config.reset(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (config.find()) Mixins.addConfiguration(config.group(1));
            }
        }
        // Mixins apply only in the DEFAULT phase; a mod loader moves there once its configs are in.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((Agent) MixinService.getService())
                .getInternal(IMixinTransformerFactory.class).createTransformer();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || SKIPPED.stream().anyMatch(name::startsWith)) return null;
                try {
                    byte[] woven = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return woven == bytes ? null : woven;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    @Override
    public String getName() { return "standin"; }

    @Override
    public boolean isValid() { return true; }

    @Override
    protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }

    @Override
    public IClassProvider getClassProvider() { return this; }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    @Override
    public ITransformerProvider getTransformerProvider() { return null; }

    @Override
    public IClassTracker getClassTracker() { return null; }

    @Override
    public IMixinAuditTrail getAuditTrail() { return null; }

    @Override
    public Collection<String> getPlatformAgents() { return List.of(); }

    @Override
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

    @Override
    public URL[] getClassPath() { return new URL[0]; }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.EXPAND_FRAMES);
            return node;
        }
    }

    private record Key(String name) implements IPropertyKey {}

    @Override
    public IPropertyKey resolveKey(String name) { return new Key(name); }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getProperty(IPropertyKey key) { return (T) PROPERTIES.get(((Key) key).name); }

    @Override
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(((Key) key).name, value); }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) PROPERTIES.getOrDefault(((Key) key).name, defaultValue);
    }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return String.valueOf(PROPERTIES.getOrDefault(((Key) key).name, defaultValue));
    }
}
