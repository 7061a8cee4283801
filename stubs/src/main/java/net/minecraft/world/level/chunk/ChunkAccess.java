// Stand-in for Minecraft: a chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;

/**
 * Keeps only its position here.
 */
public abstract class ChunkAccess {
    private final ChunkPos pos;

    protected ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos getPos() {
        return pos;
    }
}
