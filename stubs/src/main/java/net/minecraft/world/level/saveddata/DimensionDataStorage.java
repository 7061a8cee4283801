// Stand-in for Minecraft: a level's saved data by name (kept in memory).
package net.minecraft.world.level.saveddata;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new ConcurrentHashMap<>();

    // computeIfAbsent
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> create.get());
    }
}
