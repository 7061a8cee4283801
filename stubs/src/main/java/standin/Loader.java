// Stand-in for Forge: the mod loader (HOST.md 1).
package standin;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;

import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Loader {
    // Filled by EntityAttributeCreationEvent.
    public static final Map<EntityType<?>, AttributeSupplier> ATTRIBUTES = new LinkedHashMap<>();
    private static IEventBus modBus;

    // Loads the mod once per JVM and returns its mod bus.
    public static synchronized IEventBus load() {
        if (modBus != null) return modBus;
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        try {
            List<Class<?>> classes = modClasses();
            // Only the first @Mod class by name is built, whereas Forge builds one instance for
            // each mod it loads.
            Class<?> modClass = classes.stream().filter(c -> c.isAnnotationPresent(Mod.class)).findFirst()
                    .orElseThrow(() -> new IllegalStateException("No @Mod class"));
            String modId = modClass.getAnnotation(Mod.class).value();
            Constructor<?> ctor = modClass.getDeclaredConstructors()[0];
            ctor.setAccessible(true);
            ctor.newInstance(Stream.of(ctor.getParameterTypes())
                    .map(t -> t == IEventBus.class ? bus : FMLJavaModLoadingContext.get()).toArray());
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                // This JVM is a client, so client-only subscribers count too.
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(modId))
                        || !List.of(sub.value()).contains(Dist.CLIENT)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(c);
            }
            for (IForgeRegistry<?> registry : ForgeRegistries.ALL) bus.post(new RegisterEvent(registry));
            bus.post(new RegisterCapabilitiesEvent());
            bus.post(new FMLCommonSetupEvent());
            bus.post(new EntityAttributeCreationEvent(ATTRIBUTES));
            bus.post(new FMLClientSetupEvent());
            ClientBoot.load(bus);
            for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
                if (id.toString().startsWith(modId + ":") && !ATTRIBUTES.containsKey(ForgeRegistries.ENTITY_TYPES.getValue(id)))
                    LoggerFactory.getLogger(Loader.class).warn("Entity type {} has no attributes", id);
            }
        } catch (InvocationTargetException e) {
            throw EventBus.unchecked(e.getCause());
        } catch (Exception e) {
            throw EventBus.unchecked(e);
        }
        return modBus = bus;
    }

    // The mod's classes, loaded uninitialised from the class path roots holding META-INF/mods.toml.
    private static List<Class<?>> modClasses() throws Exception {
        ClassLoader cl = Loader.class.getClassLoader();
        List<String> names = new ArrayList<>();
        List<URL> tomls = Collections.list(cl.getResources("META-INF/mods.toml"));
        if (tomls.isEmpty()) throw new IllegalStateException("No META-INF/mods.toml on the class path");
        for (URL url : tomls) names.addAll(rootEntries(url, "META-INF/mods.toml"));
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            // Skip the stand-in itself.
            if (!n.endsWith(".class") || n.contains("-") || n.startsWith("net/minecraft") || n.startsWith("com/mojang/")
                    || n.startsWith("standin/")) continue;
            classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, cl));
        }
        classes.sort(Comparator.comparing(Class::getName));
        return classes;
    }

    // Every entry name in the class path root (a directory or a jar) that holds the resource at url, found as path.
    public static List<String> rootEntries(URL url, String path) throws Exception {
        List<String> names = new ArrayList<>();
        String u = url.toString();
        if (u.startsWith("jar:")) {
            try (JarFile jar = new JarFile(new File(new URI(u.substring(4, u.indexOf("!/")))))) {
                jar.stream().map(ZipEntry::getName).forEach(names::add);
            }
        } else {
            Path root = Path.of(url.toURI());
            for (int i = path.split("/").length; i > 0; i--) root = root.getParent();
            Path base = root;
            try (Stream<Path> files = Files.walk(base)) {
                files.map(p -> base.relativize(p).toString().replace(File.separatorChar, '/')).forEach(names::add);
            }
        }
        return names;
    }
}
