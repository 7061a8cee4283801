/*
 * A block with no behaviour of its own; everything comes from the properties passed in.
 */
package com.example.lostsoul.block.custom;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class CorridorColumnBlock extends Block {

    public CorridorColumnBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
