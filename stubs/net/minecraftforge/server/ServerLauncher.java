// Stand-in for Forge's server start: Mixin with a service of its own, the game loaded through it. Args: seed, mod classes.
package net.minecraftforge.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.*;
import java.util.jar.Manifest;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class ServerLauncher extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final ClassLoader PARENT = ServerLauncher.class.getClassLoader();
    private static IMixinTransformer transformer;
    private static ClassLoader game;
    private final Map<IPropertyKey, Object> properties = new HashMap<>();

    public static void main(String[] args) throws Exception {
        start(args, System.in, System.out);
    }

    /** A second start reuses the booted Mixin, the game's loader and the constructed mods, and runs a new server. */
    public static synchronized void start(String[] args, InputStream in, PrintStream out) throws Exception {
        if (game == null) {
            MixinBootstrap.init();
            for (URL url : Collections.list(PARENT.getResources("META-INF/MANIFEST.MF"))) {
                try (InputStream manifest = url.openStream()) {
                    String configs = new Manifest(manifest).getMainAttributes().getValue("MixinConfigs");
                    if (configs != null) {
                        Mixins.addConfigurations(configs.split(","));
                    }
                }
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            game = new ClassLoader(PARENT) {
                // Only net.minecraft, com.mojang and com.selrolio classes pass through Mixin here,
                // so a mixin aimed at a Forge class would not apply, as it can under Forge.
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    // The JDK, Mixin and its libraries and this launcher stay with the parent.
                    if (!name.matches("(net\\.minecraft|com\\.mojang|com\\.selrolio).*") || name.startsWith("net.minecraftforge.server.")) {
                        return super.loadClass(name, resolve);
                    }
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> loaded = findLoadedClass(name);
                        if (loaded == null) {
                            byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                            loaded = defineClass(name, bytes, 0, bytes.length);
                        }
                        return loaded;
                    }
                }
            };
            // Mods are the class names after the seed, each built by its no-argument constructor;
            // Forge instead finds mods from their metadata and constructs them in its loading
            // stages.
            for (int i = 1; i < args.length; i++) {
                game.loadClass(args[i]).getConstructor().newInstance();
            }
        }
        // The seed is the only world setting passed in; a Forge dedicated server reads
        // server.properties and a world folder instead.
        game.loadClass("net.minecraft.server.MinecraftServer").getMethod("run", long.class, InputStream.class, PrintStream.class)
            .invoke(null, Long.parseLong(args[0]), in, out);
    }

    private static byte[] bytes(String name) throws ClassNotFoundException {
        try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory factory) {
            transformer = factory.createTransformer();
        }
        super.offer(internal);
    }

    public String getName() {
        return "ServerLauncher";
    }

    public boolean isValid() {
        return true;
    }

    public IClassProvider getClassProvider() {
        return null;
    }

    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    public IClassTracker getClassTracker() {
        return null;
    }

    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    public InputStream getResourceAsStream(String name) {
        return PARENT.getResourceAsStream(name);
    }

    public ClassNode getClassNode(String name) throws ClassNotFoundException {
        return getClassNode(name, true, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
        return getClassNode(name, runTransformers, 0);
    }

    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        ClassNode node = new ClassNode();
        new ClassReader(bytes(name)).accept(node, readerFlags);
        return node;
    }

    public IPropertyKey resolveKey(String name) {
        return new Key(name);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key) {
        return (T) properties.get(key);
    }

    public void setProperty(IPropertyKey key, Object value) {
        properties.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) {
        return (T) properties.getOrDefault(key, defaultValue);
    }

    public String getPropertyString(IPropertyKey key, String defaultValue) {
        return String.valueOf(properties.getOrDefault(key, defaultValue));
    }

    private record Key(String name) implements IPropertyKey {
    }
}
