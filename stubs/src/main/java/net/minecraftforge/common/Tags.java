// Stand-in for Forge: the common forge tags the mod names.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Tags {
    public static class Items {
        public static final TagKey<Item> INGOTS_NETHERITE = TagKey.m_203882_(Registries.ITEM, new ResourceLocation("forge", "ingots/netherite"));
    }
}
