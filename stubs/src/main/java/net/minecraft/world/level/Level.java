// Stand-in for Minecraft: a level of blocks, block entities and entities, ticked by the host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.entity.LevelEntityGetter;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.level.ChunkEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = key("overworld");
    public static final ResourceKey<Level> f_46429_ = key("the_nether");
    public static final ResourceKey<Level> f_46430_ = key("the_end");
    public static final ResourceKey<Level> OVERWORLD = f_46428_;

    // isClientSide
    public final boolean f_46443_;
    // random
    public final RandomSource f_46441_ = RandomSource.create(System.nanoTime());
    private final ResourceKey<Level> dimension;
    // Blocks and block entities by packed position; a client level shares its server level's.
    private final Map<Long, BlockState> blocks;
    private final Map<Long, BlockEntity> blockEntities;
    // A flat generator's layers, bottom up from the minimum build height, where no block was set.
    protected List<BlockState> layers = List.of();
    private final List<Entity> entities = new CopyOnWriteArrayList<>();
    private final Set<Long> loadedChunks = ConcurrentHashMap.newKeySet();
    private final GameRules gameRules = new GameRules();
    private final int[] light = {15, 0};
    private long gameTime, dayTime;
    private BlockPos spawnPos = new BlockPos(0, 64, 0);
    // Sounds played here, in order (recorded for tests).
    public final List<SoundEvent> sounds = new CopyOnWriteArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, @Nullable Level blocksFrom) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.blocks = blocksFrom != null ? blocksFrom.blocks : new ConcurrentHashMap<>();
        this.blockEntities = blocksFrom != null ? blocksFrom.blockEntities : new ConcurrentHashMap<>();
        if (blocksFrom != null) this.layers = blocksFrom.layers;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", path));
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public ResourceKey<Level> dimension() {
        return m_46472_();
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    // getServer: null on the client
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    @Nullable
    public MinecraftServer getServer() {
        return m_7654_();
    }

    // Fires ChunkEvent.Load the first time a chunk is touched.
    private void touch(BlockPos pos) {
        ChunkPos cp = new ChunkPos(pos);
        if (loadedChunks.add(cp.toLong())) {
            MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(new LevelChunk(this, cp)));
        }
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        touch(pos);
        BlockState state = blocks.get(pos.m_121878_());
        int layer = pos.m_123342_() - m_141937_();
        return state != null ? state : layer >= 0 && layer < layers.size() ? layers.get(layer) : Blocks.AIR.m_49966_();
    }

    public BlockState getBlockState(BlockPos pos) {
        return m_8055_(pos);
    }

    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos.m_121878_());
    }

    // setBlock: an EntityBlock gets its block entity; a different block drops the old one.
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // The flags are never read, so no neighbour updates or client sync follow, unlike
        // Minecraft.
        touch(pos);
        long key = pos.m_121878_();
        BlockState old = blocks.put(key, state);
        if (old == state) return false;
        BlockEntity be = blockEntities.get(key);
        if (be != null && (old == null || old.m_60734_() != state.m_60734_())) {
            blockEntities.remove(key);
            be.setRemoved();
            be = null;
        }
        if (be != null) {
            be.setBlockState(state);
        } else if (state.m_60734_() instanceof EntityBlock eb) {
            be = eb.m_142194_(pos, state);
            if (be != null) {
                be.setLevel(this);
                blockEntities.put(key, be);
            }
        }
        return true;
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        return m_7731_(pos, state, flags);
    }

    // destroyBlock: no loot tables here, so nothing drops
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity entity) {
        return !m_8055_(pos).m_60795_() && m_7731_(pos, Blocks.AIR.m_49966_(), 3);
    }

    /**
     * Every position counts as loaded, unlike Minecraft, which checks its chunk.
     */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    // getMinBuildHeight
    public int m_141937_() {
        // Fixed at -64 in every dimension; Minecraft takes the minimum height from the dimension
        // type, so the Nether and End start at 0.
        return -64;
    }

    // getSeaLevel
    public int m_5736_() {
        return 63;
    }

    // getBrightness: one value per layer for the whole level
    @Override
    public int m_45517_(LightLayer layer, BlockPos pos) {
        return light[layer.ordinal()];
    }

    public void setBrightness(LightLayer layer, int value) {
        light[layer.ordinal()] = value;
    }

    // noCollision: free unless a block fills the entity's position
    public boolean m_45786_(Entity entity) {
        // Only air counts as free, so a no-collision block such as water also blocks here;
        // Minecraft tests the entity's box against collision shapes.
        return m_8055_(entity.m_20183_()).m_60795_();
    }

    public long m_46467_() {
        return gameTime;
    }

    public long m_46468_() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    // isDay
    public boolean m_46462_() {
        // Judged by the clock alone in every dimension; Minecraft uses sky darkness and never
        // counts a fixed-time dimension as day.
        return dayTime % 24000 < 13000;
    }

    public GameRules m_46469_() {
        return gameRules;
    }

    // getSharedSpawnPos
    public BlockPos m_220360_() {
        return spawnPos;
    }

    public void setDefaultSpawnPos(BlockPos pos, float angle) {
        spawnPos = pos;
    }

    public DamageSources m_269111_() {
        return new DamageSources();
    }

    // playSound (recorded)
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    // addParticle: seen only on the client
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
    }

    // addFreshEntity: posts EntityJoinLevelEvent; a cancelled join is not added
    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        if (!entities.contains(entity)) entities.add(entity);
        touch(entity.m_20183_());
        return true;
    }

    // All live entities here, players included.
    public List<Entity> entities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities) if (here(e)) list.add(e);
        return list;
    }

    private boolean here(Entity e) {
        return !e.m_213877_() && e.m_9236_() == this;
    }

    // getEntities
    public LevelEntityGetter<Entity> m_142646_() {
        return this::entities;
    }

    // getNearestPlayer within distance (-1: any distance)
    @Nullable
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Entity e : entities) {
            if (e instanceof Player p && here(p) && p.m_20280_(from) <= bestSq) {
                bestSq = p.m_20280_(from);
                best = p;
            }
        }
        return best;
    }

    // One game tick for this level (HOST.md §4).
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        // The day time always advances here, unlike Minecraft, where the doDaylightCycle rule can
        // stop it.
        dayTime++;
        // Block entities tick before entities here, while Minecraft ticks entities first.
        for (Map.Entry<Long, BlockEntity> en : new ArrayList<>(blockEntities.entrySet())) {
            BlockEntity be = en.getValue();
            BlockState state = blocks.get(en.getKey());
            if (be.getLevel() != this || state == null || !(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, be.getType());
            if (ticker != null) ticker.tick(this, BlockPos.m_122022_(en.getKey()), state, be);
        }
        for (Entity e : entities) {
            if (!here(e)) continue;
            if (e instanceof Player p) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                e.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            } else {
                e.m_8119_();
            }
            if (!here(e)) continue;
            BlockPos pos = e.m_20183_();
            BlockState state = m_8055_(pos);
            // Minecraft calls entityInside during movement for every block the entity's box
            // touches; here only the block at its position gets it, once per tick.
            if (!state.m_60795_()) state.m_60734_().m_7892_(state, this, pos, e);
        }
        entities.removeIf(e -> !here(e));
    }
}
