/*
 * A flower block that passes its effect and duration to FlowerBlock and adds a fixed light
 * emission.
 */
package com.example.lostsoul.block.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class GlowingFlowerBlock extends FlowerBlock {
    private static final int LIGHT_LEVEL = 10;

    public GlowingFlowerBlock(MobEffect effect, int duration, BlockBehaviour.Properties properties) {
        super(effect, duration, properties);
    }

    /**
     * Returns 10 for every state and position, so the light never varies by placement.
     */
    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return LIGHT_LEVEL;
    }
}
