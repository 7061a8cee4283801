// Stand-in for Minecraft: advancements read from data/<ns>/advancements/**/*.json on the class path.
package net.minecraft.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.annotation.Nullable;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
    private Map<ResourceLocation, Advancement> advancements;

    // getAdvancement
    @Nullable
    public synchronized Advancement m_136041_(ResourceLocation id) {
        if (advancements == null) {
            advancements = new ConcurrentHashMap<>();
            // Builds the map once from class-path JSON and keeps only the criteria names, whereas
            // Minecraft loads full advancements from data packs.
            MinecraftServer.dataFiles("advancements", ".json").forEach((key, url) ->
                    advancements.put(key, new Advancement(key, MinecraftServer.json(url).getAsJsonObject("criteria").keySet())));
        }
        return advancements.get(id);
    }
}
