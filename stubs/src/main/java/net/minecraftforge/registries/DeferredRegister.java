// Stand-in for Forge: entries queued by a mod, registered when the mod bus fires RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final Map<ResourceLocation, RegistryObject<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    /**
     * Unlike Forge, entries added after RegisterEvent are accepted, not refused.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> factory) {
        ResourceLocation id = new ResourceLocation(modid, name);
        RegistryObject<I> entry = new RegistryObject<>(id, factory);
        if (entries.putIfAbsent(id, entry) != null) throw new IllegalArgumentException("Duplicate registration " + name);
        return entry;
    }

    /**
     * Forge throws on a second call; here each call adds a listener.
     */
    public void register(IEventBus bus) {
        bus.addListener(this::fill);
    }

    private void fill(RegisterEvent event) {
        if (event.getForgeRegistry() == registry) entries.values().forEach(e -> e.fill(registry));
    }
}
