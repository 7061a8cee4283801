// Stand-in for Minecraft: the server: levels, players, commands, advancements and the tick.
package net.minecraft.server;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;

public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();

    // Fills the commands, announces the start, then makes the vanilla levels and one per dimension file.
    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        for (ResourceKey<Level> key : java.util.List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
        for (ResourceLocation id : dataFiles("dimension", ".json").keySet()) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            levels.putIfAbsent(key, new ServerLevel(this, key));
        }
    }

    // Files data/<ns>/<folder>/<path><ext> on the class path (directories or jars), by id ns:path.
    static Map<ResourceLocation, URL> dataFiles(String folder, String ext) {
        Map<ResourceLocation, URL> found = new TreeMap<>(java.util.Comparator.comparing(ResourceLocation::toString));
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("jar")) {
                    JarURLConnection c = (JarURLConnection) root.openConnection();
                    JarFile jar = c.getJarFile();
                    for (JarEntry e : java.util.Collections.list(jar.entries())) {
                        if (e.getName().startsWith("data/")) {
                            addData(found, e.getName().substring(5), folder, ext, new URL("jar:" + c.getJarFileURL() + "!/" + e.getName()));
                        }
                    }
                } else if (root.getProtocol().equals("file")) {
                    Path dir = Paths.get(root.toURI());
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                            addData(found, dir.relativize(p).toString().replace('\\', '/'), folder, ext, p.toUri().toURL());
                        }
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Cannot scan data files", e);
        }
        return found;
    }

    private static void addData(Map<ResourceLocation, URL> found, String rel, String folder, String ext, URL url) {
        int slash = rel.indexOf('/');
        String rest = rel.substring(slash + 1);
        if (slash > 0 && rest.startsWith(folder + "/") && rest.endsWith(ext)) {
            found.put(new ResourceLocation(rel.substring(0, slash), rest.substring(folder.length() + 1, rest.length() - ext.length())), url);
        }
    }

    // getLevel
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> key) {
        return m_129880_(key);
    }

    // getAllLevels
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    // getPlayerList
    public PlayerList m_6846_() {
        return playerList;
    }

    // getAdvancements
    public ServerAdvancementManager m_129889_() {
        return advancements;
    }

    public StructureTemplateManager getStructureManager() {
        return structureManager;
    }

    public Commands getCommands() {
        return commands;
    }

    // Queues work for the next tick; safe from any thread.
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    // One server tick (HOST.md §3).
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        Runnable task;
        for (int n = tasks.size(); n > 0 && (task = tasks.poll()) != null; n--) task.run();
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
