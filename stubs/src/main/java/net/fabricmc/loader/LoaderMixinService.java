// Stand-in for the Mixin service that Fabric Loader gives the real Mixin: it reads classes from the class
// path and keeps Mixin's global properties.
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.*;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.logging.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

@SuppressWarnings("unchecked")
public class LoaderMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> properties = new HashMap<>();

    private record Key(String name) implements IPropertyKey {
    }

    IMixinTransformer createTransformer() {
        return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true, 0);
    }

    @Override public ClassNode getClassNode(String name, boolean run) throws ClassNotFoundException, IOException {
        return getClassNode(name, run, 0);
    }

    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name); }
    /**
     * init is ignored and Class.forName always initialises the class, unlike Fabric Loader's
     * service, which passes the flag on.
     */
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return findClass(name); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name); }
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    @Override public String getName() { return "AmethystPlus loader stand-in"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override protected ILogger createLogger(String name) { return new LoggerAdapterConsole(name); }
    @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
    @Override public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
    @Override public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
    @Override public <T> T getProperty(IPropertyKey key, T fallback) { return (T) properties.getOrDefault(key, fallback); }

    @Override public String getPropertyString(IPropertyKey key, String fallback) {
        return Objects.toString(properties.get(key), fallback);
    }
}
