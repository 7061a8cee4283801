// Stand-in for Minecraft: the vanilla items the mod names, registered under their vanilla ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item AIR = reg("air", new Item(new Item.Properties()));
    public static final Item f_42522_ = reg("compass", new Item(new Item.Properties())); // COMPASS
    public static final Item f_42590_ = reg("glass_bottle", new Item(new Item.Properties())); // GLASS_BOTTLE

    private static Item reg(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", id), item);
        return item;
    }
}
