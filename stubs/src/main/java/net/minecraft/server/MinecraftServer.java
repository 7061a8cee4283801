// Stand-in for Minecraft: the server: levels, players, commands, advancements and the tick.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.Loader;

public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    // Structure tags by id, each with the structures it lists.
    private final Map<ResourceLocation, List<ResourceLocation>> structureTags = new HashMap<>();

    // Fills the commands, announces the start, then makes the vanilla levels, one per dimension file
    // (a flat generator's layers kept as its blocks) and reads the structure tags.
    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerAboutToStartEvent(this));
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key, List.of()));
        }
        dataFiles("dimension", ".json").forEach((id, url) -> {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, id);
            JsonObject generator = json(url).getAsJsonObject("generator");
            List<BlockState> layers = new ArrayList<>();
            // Only a flat generator yields blocks here; any other type leaves the level without
            // layers, where Minecraft would generate terrain.
            if (generator.get("type").getAsString().equals("minecraft:flat")) {
                for (JsonElement e : generator.getAsJsonObject("settings").getAsJsonArray("layers")) {
                    Block block = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(e.getAsJsonObject().get("block").getAsString()));
                    for (int n = e.getAsJsonObject().get("height").getAsInt(); n > 0; n--) layers.add(block.m_49966_());
                }
            }
            // A file for overworld, nether or end is skipped, as those levels already exist; in
            // Minecraft a data pack file replaces the vanilla dimension.
            levels.putIfAbsent(key, new ServerLevel(this, key, layers));
        });
        dataFiles("tags/worldgen/structure", ".json").forEach((id, url) -> {
            List<ResourceLocation> listed = new ArrayList<>();
            // Each value must be a plain id string; a '#' tag reference or an object entry, both
            // accepted by Minecraft, throws here.
            for (JsonElement e : json(url).getAsJsonArray("values")) listed.add(new ResourceLocation(e.getAsString()));
            structureTags.put(id, listed);
        });
    }

    // Files data/<ns>/<folder>/<path><ext> on the class path (directories or jars), by id ns:path.
    static Map<ResourceLocation, URL> dataFiles(String folder, String ext) {
        Map<ResourceLocation, URL> found = new TreeMap<>(java.util.Comparator.comparing(ResourceLocation::toString));
        ClassLoader cl = MinecraftServer.class.getClassLoader();
        try {
            for (URL root : java.util.Collections.list(cl.getResources("data"))) {
                for (String name : Loader.rootEntries(root, "data")) {
                    String[] parts = name.split("/", 3);
                    if (parts.length == 3 && parts[0].equals("data") && parts[2].startsWith(folder + "/") && parts[2].endsWith(ext)) {
                        String path = parts[2].substring(folder.length() + 1, parts[2].length() - ext.length());
                        found.put(new ResourceLocation(parts[1], path), cl.getResource(name));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan data files", e);
        }
        return found;
    }

    static JsonObject json(URL file) {
        try (Reader in = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    // The structures a structure tag lists; none for an unknown tag.
    public List<ResourceLocation> structureTag(ResourceLocation tag) {
        return structureTags.getOrDefault(tag, List.of());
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
        // Always queued here, even on the server's own thread, where Minecraft runs the task at
        // once.
        tasks.add(task);
    }

    // One server tick (HOST.md §3).
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        Runnable task;
        // Queued tasks run inside the tick here, only those present when the loop starts;
        // Minecraft runs them between ticks.
        for (int n = tasks.size(); n > 0 && (task = tasks.poll()) != null; n--) task.run();
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
