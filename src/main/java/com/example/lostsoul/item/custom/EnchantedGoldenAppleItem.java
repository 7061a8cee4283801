/*
 * Defines an item type that keeps every constructor property and overrides one boolean hook,
 * m_5812_, so it returns true for every stack.
 */
package com.example.lostsoul.item.custom;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class EnchantedGoldenAppleItem extends Item {

    public EnchantedGoldenAppleItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public boolean m_5812_(@NotNull ItemStack pStack) {
        return true;
    }

}
