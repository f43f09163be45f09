// Stand-in for Fabric Loader. As a Java agent (-javaagent:stubs.jar) it reads every fabric.mod.json on the
// class path and has the real Mixin weave the mixin configs they list into classes as they load; launch()
// creates the mods' "client" entrypoints and calls them.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import net.fabricmc.api.ClientModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class FabricLoader implements ClassFileTransformer {
    private static List<JsonObject> mods;
    private static IMixinTransformer transformer;

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        for (JsonObject mod : mods()) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = ((LoaderMixinService) MixinService.getService()).createTransformer();
        instrumentation.addTransformer(new FabricLoader());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || redefined != null || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/") || name.startsWith("net/fabricmc/loader/")) return null;
        try {
            return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
            // The JVM would swallow this and load the class unwoven, so the run stops here.
            t.printStackTrace();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }

    /** Every fabric.mod.json on the class path. */
    public static synchronized List<JsonObject> mods() {
        if (mods == null) {
            mods = new ArrayList<>();
            try {
                for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream())) {
                        mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return mods;
    }

    /** The entrypoints of the given key, created from their class names, by mod id. */
    public static <T> Map<String, T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        Map<String, T> entrypoints = new LinkedHashMap<>();
        for (JsonObject mod : mods()) {
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                Object entrypoint = Class.forName(name.getAsString()).getConstructor().newInstance();
                entrypoints.put(mod.get("id").getAsString(), type.cast(entrypoint));
            }
        }
        return entrypoints;
    }

    public static void launch() throws ReflectiveOperationException {
        for (ClientModInitializer mod : getEntrypoints("client", ClientModInitializer.class).values()) {
            mod.onInitializeClient();
        }
    }
}
