// Stand-in for Minecraft: a readable level (blocks and light).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface LevelReader extends BlockGetter {
    int m_45517_(LightLayer layer, BlockPos pos);

    // isEmptyBlock
    default boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60795_();
    }
}
