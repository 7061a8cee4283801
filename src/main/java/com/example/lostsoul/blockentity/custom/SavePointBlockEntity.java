/*
 * Block entity for the save point whose only job is a server-side counter that drives the block's
 * ANIMATION state.
 */
package com.example.lostsoul.blockentity.custom;

import com.example.lostsoul.block.custom.SavePointBlock;
import com.example.lostsoul.blockentity.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class SavePointBlockEntity extends BlockEntity {
    private int tickCounter = 0;

    public SavePointBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.SAVE_POINT.get(), pos, state);
    }

    // Toggles the animation frame every 10 ticks
    public static void serverTick(Level level, BlockPos pos, BlockState state, SavePointBlockEntity entity) {
        entity.tickCounter++;
        if (entity.tickCounter >= 10) {
            entity.tickCounter = 0;
            // The counter resets before the write; m_61122_ on the two-value ANIMATION gives the
            // other frame, and flag 3 goes to m_7731_.
            level.m_7731_(pos, state.m_61122_(SavePointBlock.ANIMATION), 3);
        }
    }
}
