// Stand-in for Minecraft: templates found at data/<ns>/structures/<path>.nbt on the class path.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new ConcurrentHashMap<>();

    public Optional<StructureTemplate> get(ResourceLocation id) {
        return cache.computeIfAbsent(id, k -> {
            // Only this class-path location is tried, not a world's generated folder.
            String path = "data/" + k.getNamespace() + "/structures/" + k.getPath() + ".nbt";
            return Optional.ofNullable(StructureTemplateManager.class.getClassLoader().getResource(path))
                    .map(u -> new StructureTemplate());
        });
    }
}
