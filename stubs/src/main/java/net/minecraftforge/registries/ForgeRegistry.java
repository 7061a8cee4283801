// Stand-in for Forge: a registry kept in maps, in registration order.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        // Unlike Forge, this never locks after loading and lets one value take two keys.
        V old = values.putIfAbsent(key, value);
        if (old != null && old != value) throw new IllegalStateException("Duplicate registration " + key);
        keys.put(value, key);
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public synchronized V getValue(ResourceLocation key) {
        return values.get(key);
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        return Set.copyOf(values.keySet());
    }
}
