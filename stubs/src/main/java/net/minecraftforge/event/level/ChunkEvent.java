// Stand-in for Forge: chunk events.
package net.minecraftforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.eventbus.api.Event;

public abstract class ChunkEvent extends Event {
    private final LevelChunk chunk;

    protected ChunkEvent(LevelChunk chunk) {
        this.chunk = chunk;
    }

    public LevelAccessor getLevel() {
        return chunk.getLevel();
    }

    public ChunkAccess getChunk() {
        return chunk;
    }

    // The first touch of a chunk in a level.
    public static class Load extends ChunkEvent {
        public Load(LevelChunk chunk) {
            super(chunk);
        }
    }
}
