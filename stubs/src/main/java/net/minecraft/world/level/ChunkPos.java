// Stand-in for Minecraft: a chunk's x and z.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * x and z are record accessors here, not Minecraft's public fields.
 */
public record ChunkPos(int x, int z) {
    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    public BlockPos getWorldPosition() {
        return new BlockPos(getMinBlockX(), 0, getMinBlockZ());
    }

    public long toLong() {
        return x & 0xFFFFFFFFL | (z & 0xFFFFFFFFL) << 32;
    }
}
