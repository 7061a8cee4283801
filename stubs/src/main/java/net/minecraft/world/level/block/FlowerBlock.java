// Stand-in for Minecraft: a flower (its suspicious-stew effect is not kept).
package net.minecraft.world.level.block;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class FlowerBlock extends Block {
    public FlowerBlock(MobEffect effect, int seconds, BlockBehaviour.Properties properties) {
        super(properties);
    }
}
