// Stand-in for Minecraft: a recipe ingredient, here only an item tag.
package net.minecraft.world.item.crafting;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class Ingredient {
    private Ingredient(TagKey<Item> tag) {
    }

    public static Ingredient m_204132_(TagKey<Item> tag) { // of
        return new Ingredient(tag);
    }
}
