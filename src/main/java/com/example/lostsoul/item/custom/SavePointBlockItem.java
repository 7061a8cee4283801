/*
 * Places a SavePointBlock as an item and adds one gray translated line, keyed
 * block.lostsoul.save_point.desc, to the tooltip list that m_7373_ receives.
 */
package com.example.lostsoul.item.custom;

import com.example.lostsoul.block.custom.SavePointBlock;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SavePointBlockItem extends BlockItem {

    public SavePointBlockItem(SavePointBlock block, Properties properties) {
        super(block, properties);
    }

    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents,
            @NotNull TooltipFlag pIsAdvanced) {
        // The custom line is added before super runs, so it comes ahead of any lines the parent
        // adds to the same list.
        pTooltipComponents.add(Component.m_237115_("block.lostsoul.save_point.desc")
                .m_130940_(ChatFormatting.GRAY));

        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

}
