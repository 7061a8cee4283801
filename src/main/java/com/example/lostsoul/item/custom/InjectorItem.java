/*
 * Makes an item that, when used from the main hand while the off hand holds Items.f_42590_, turns
 * one off-hand item into a DETERMINATION_BOTTLE. The server side also calls m_6469_ on the player
 * with 4.0, plays a sound and calls m_41622_ on the held injector with 1. The client runs the same
 * checks and returns the same result, but makes none of those changes.
 */
package com.example.lostsoul.item.custom;

import com.example.lostsoul.item.ModItems;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class InjectorItem extends Item {

    public InjectorItem(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull InteractionHand pUsedHand) {

        // Off-hand use returns m_19098_ with the stack untouched, so only a main-hand injector
        // acts.
        if (pUsedHand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.m_19098_(pPlayer.m_21120_(pUsedHand));
        }

        ItemStack offHand = pPlayer.m_21206_();

        if (!offHand.m_150930_(Items.f_42590_)) {
            return InteractionResultHolder.m_19098_(pPlayer.m_21120_(pUsedHand));
        }

        // Inventory, sound and stack changes happen only where f_46443_ is false; both sides still
        // reach the m_19092_ return below.
        if (!pLevel.f_46443_) {

            pPlayer.m_6469_(pLevel.m_269111_().m_269425_(), 4.0F);

            // A lone off-hand item is swapped in place for the bottle. A larger stack loses one
            // item and the bottle goes to the inventory, or to m_36176_ when m_36054_ returns
            // false; for example, 3 items leave 2 in the off hand plus a separate bottle.
            if (offHand.m_41613_() == 1) {
                pPlayer.m_21008_(InteractionHand.OFF_HAND,
                        new ItemStack(ModItems.DETERMINATION_BOTTLE.get()));
            } else {
                offHand.m_41774_(1);

                ItemStack newBottle = new ItemStack(ModItems.DETERMINATION_BOTTLE.get());
                if (!pPlayer.m_150109_().m_36054_(newBottle)) {
                    pPlayer.m_36176_(newBottle, false);
                }
            }

            pLevel.m_5594_(null, pPlayer.m_20183_(), SoundEvents.f_11772_, SoundSource.PLAYERS, 1f, 1f);

            // The lambda given to m_41622_ receives the player and calls m_21190_ with the same
            // hand that was used.
            pPlayer.m_21120_(pUsedHand).m_41622_(1, pPlayer, p -> p.m_21190_(pUsedHand));
        }

        return InteractionResultHolder.m_19092_(pPlayer.m_21120_(pUsedHand), pLevel.m_5776_());
    }

}
