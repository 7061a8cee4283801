// Stand-in for Minecraft: a server-side level.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    // Structure starts added by tests (there is no world generation).
    private final Map<BlockPos, ResourceLocation> structures = new ConcurrentHashMap<>();
    // Particles sent here, one entry per call (recorded for tests).
    public final List<ParticleOptions> particles = new CopyOnWriteArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, List<BlockState> layers) {
        super(dimension, false, null);
        this.server = server;
        this.layers = layers;
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    public StructureTemplateManager getStructureManager() {
        return server.getStructureManager();
    }

    // getDataStorage
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    // sendParticles (recorded)
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Records only the particle type and returns count, unlike Minecraft, which sends packets
        // to nearby players and returns how many received them.
        particles.add(type);
        return count;
    }

    // getPlayers
    public List<ServerPlayer> m_8795_(Predicate<? super ServerPlayer> filter) {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p && filter.test(p)) list.add(p);
        return list;
    }

    public void addStructure(ResourceLocation id, BlockPos pos) {
        structures.put(pos, id);
    }

    // findNearestMapStructure: the nearest start of a structure the tag lists, within radius chunks
    @Nullable
    public BlockPos m_215011_(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnown) {
        // Scans only starts added through addStructure, uses chessboard distance in chunks (x and
        // z shifted right by 4) and ignores skipKnown, unlike Minecraft, which searches
        // world-generation placements.
        BlockPos best = null;
        int bestDist = Integer.MAX_VALUE;
        List<ResourceLocation> listed = server.structureTag(tag.location());
        for (Map.Entry<BlockPos, ResourceLocation> e : structures.entrySet()) {
            if (!listed.contains(e.getValue())) continue;
            BlockPos p = e.getKey();
            int dist = Math.max(Math.abs((p.m_123341_() >> 4) - (from.m_123341_() >> 4)),
                    Math.abs((p.m_123343_() >> 4) - (from.m_123343_() >> 4)));
            if (dist <= radius && dist < bestDist) {
                bestDist = dist;
                best = p;
            }
        }
        return best;
    }
}
