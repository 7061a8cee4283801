// Stand-in for Minecraft: the server: levels, players, commands, advancements and the tick.
package net.minecraft.server;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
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
import standin.Loader;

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
        ClassLoader cl = MinecraftServer.class.getClassLoader();
        try {
            for (URL root : java.util.Collections.list(cl.getResources("data"))) {
                for (String name : Loader.rootEntries(root, "data")) {
                    String[] parts = name.split("/", 4);
                    if (parts.length == 4 && parts[0].equals("data") && parts[2].equals(folder) && parts[3].endsWith(ext)) {
                        String path = parts[3].substring(0, parts[3].length() - ext.length());
                        found.put(new ResourceLocation(parts[1], path), cl.getResource(name));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan data files", e);
        }
        return found;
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
