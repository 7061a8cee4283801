/*
 * A plain block whose properties are fixed inside its own constructor rather than passed in, so it
 * is built with no arguments.
 */
package com.example.lostsoul.block.custom;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class TrueLabTeleporterBlock extends Block {

    // Same properties as the true-lab blocks in ModBlocks
    public TrueLabTeleporterBlock() {
        super(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_));
    }
}
