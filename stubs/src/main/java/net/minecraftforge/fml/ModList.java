// Stand-in for Forge's mod loader and ModList: finds mods by META-INF/mods.toml, builds them and runs their setup.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.tomlj.Toml;
import org.tomlj.TomlArray;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();
    private final Map<String, ModLoadingContext> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** The mods that have an entry class. */
    public Collection<ModLoadingContext> getMods() {
        return mods.values();
    }

    /** Builds every mod of the classpath, then posts registry, attribute, config and client setup events on their buses. */
    public void load(Path gameDir) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            TomlArray entries;
            try (InputStream in = url.openStream()) {
                entries = Toml.parse(in).getArray("mods");
            }
            List<Class<?>> classes = classesOfRoot(url, loader);
            for (int i = 0; entries != null && i < entries.size(); i++) {
                String modId = entries.getTable(i).getString("modId");
                loaded.add(modId);
                for (Class<?> c : classes) {
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) construct(c, new FMLJavaModLoadingContext(modId, gameDir), classes);
                }
            }
        }
        // RegisterEvent goes out once per mod and carries no registry key, whereas Forge posts it
        // once for each registry.
        phase(ctx -> ctx.getModEventBus().post(new RegisterEvent()));
        phase(ctx -> ctx.getModEventBus().post(new EntityAttributeCreationEvent()));
        phase(ctx -> ctx.getConfigs().forEach(ModConfig::load));
        phase(ctx -> ctx.getModEventBus().post(new FMLClientSetupEvent()));
        ModLoadingContext.current = null;
    }

    private void construct(Class<?> modClass, FMLJavaModLoadingContext context, List<Class<?>> classes) throws Exception {
        ModLoadingContext.current = context;
        mods.put(context.getModId(), context);
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Every subscriber class in the root goes to every mod built from it, because modid()
            // is ignored; Forge registers a class only for the mod that its modid names.
            if (sub == null || !List.of(sub.value()).contains(DistExecutor.RUNNING)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS).register(c);
        }
        Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
        constructor.newInstance(constructor.getParameterCount() == 0 ? new Object[0] : new Object[]{context});
    }

    private void phase(Consumer<ModLoadingContext> step) {
        for (ModLoadingContext ctx : mods.values()) {
            ModLoadingContext.current = ctx;
            step.accept(ctx);
        }
    }

    /** The classes beside the mods.toml: a directory or a jar of the classpath. */
    private static List<Class<?>> classesOfRoot(URL modsToml, ClassLoader loader) throws IOException {
        List<String> names = new ArrayList<>();
        String s = modsToml.toString();
        if (s.startsWith("jar:file:")) {
            try (JarFile jar = new JarFile(Path.of(java.net.URI.create(s.substring(4, s.indexOf("!/")))).toFile())) {
                jar.stream().forEach(e -> names.add(e.getName()));
            }
        } else {
            Path root = Path.of(java.net.URI.create(s)).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(p -> names.add(root.relativize(p).toString().replace('\\', '/')));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            if (!n.endsWith(".class") || n.contains("-")) continue;
            try {
                classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // a class whose dependencies are absent cannot hold an entry point the loader could use
            }
        }
        return classes;
    }
}
