/*
 * Builds a single-stack sword item on a fixed anonymous Tier and turns off every durability hook
 * it overrides: isDamageable is false, getMaxDamage is 0 and m_142522_ is false.
 */
package com.example.lostsoul.item.custom;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.Tags;

import org.jetbrains.annotations.NotNull;

public class RealKnifeItem extends SwordItem {

    /**
     * One shared tier instance: m_6609_ returns 0 and m_6631_ returns 99998, while m_6282_ accepts
     * anything in the Forge netherite-ingot tag; the constructor passes it with 0 and 10f.
     */
    public static final Tier REAL_KNIFE_TIER = new Tier() {
        public int m_6609_() {
            return 0;
        };

        public float m_6624_() {
            return 0.0f;
        };

        public float m_6631_() {
            return 99998.0F;
        };

        public int m_6604_() {
            return 3;
        };

        public int m_6601_() {
            return 22;
        };

        public @NotNull Ingredient m_6282_() {
            return Ingredient.m_204132_(Tags.Items.INGOTS_NETHERITE);
        };

    };

    public RealKnifeItem() {
        // The properties set m_41487_ to 1 and call m_41486_ and setNoRepair, so every knife is
        // built the same way from a no-argument constructor.
        super(REAL_KNIFE_TIER, 0, 10f, new Properties().m_41487_(1).m_41486_().setNoRepair());
    }

    @Override
    public boolean isDamageable(ItemStack pStack) {
        return false;
    }

    @Override
    public int getMaxDamage(ItemStack pStack) {
        return 0;
    }

    @Override
    public boolean m_142522_(@NotNull ItemStack pStack) {
        return false;
    }

}
