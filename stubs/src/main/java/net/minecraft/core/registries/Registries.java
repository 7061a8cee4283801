// Stand-in for Minecraft: keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

/**
 * Only three registry keys exist in this stub; Minecraft defines many more.
 */
public class Registries {
    public static final ResourceKey<Registry<Level>> f_256858_ = key("dimension"); // DIMENSION
    public static final ResourceKey<Registry<Structure>> f_256944_ = key("worldgen/structure"); // STRUCTURE
    public static final ResourceKey<Registry<Item>> ITEM = key("item");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.createRegistryKey(new ResourceLocation(name));
    }
}
