/*
 * Stamps one of four structure templates into each server chunk of the lostsoul:ruin_world
 * dimension, then fills y = 0 and y = 7 of that chunk with bedrock. Templates are cached before
 * the server starts and loaded lazily on a miss. A chunk load only records the chunk and enqueues
 * a task, and each server tick runs at most two tasks, so placement trails loading. The chunk set
 * and the queue live only in memory, so after a restart a loaded chunk is placed again.
 */
package com.example.lostsoul.world;

import com.example.lostsoul.LostSoul;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.event.server.ServerAboutToStartEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul")
public class RuinStructurePlacer {
    /**
     * The index into this list comes from nextInt(4) on a chunk-seeded random, so changing its
     * order or length changes which ruin a given chunk gets.
     */
    private static final List<ResourceLocation> STRUCTURES = List.of(
            new ResourceLocation("lostsoul", "d_ruin_1"),
            new ResourceLocation("lostsoul", "d_ruin_2"),
            new ResourceLocation("lostsoul", "d_ruin_3"),
            new ResourceLocation("lostsoul", "d_ruin_4")
    );

    // 模板缓存（仅在运行时存储，无序列化）
    private static final Map<ResourceLocation, StructureTemplate> TEMPLATE_CACHE = new ConcurrentHashMap<>();

    // 任务队列（仅在运行时存在）
    private static final ConcurrentLinkedQueue<Runnable> PENDING_TASKS = new ConcurrentLinkedQueue<>();
    private static final int MAX_TASKS_PER_TICK = 2;
    /**
     * Used as a concurrent set of queued or placed chunks; every value is true and only a key's
     * presence matters.
     */
    private static final Map<ChunkPos, Boolean> PROCESSED_CHUNKS = new ConcurrentHashMap<>();

    // 服务器启动前预加载模板
    @SubscribeEvent
    public static void onServerAboutToStart(ServerAboutToStartEvent event) {
        // Chunks and tasks of an earlier server run in this process belong to its levels
        PROCESSED_CHUNKS.clear();
        PENDING_TASKS.clear();
        // Only the overworld is used to reach the template manager; if it is absent, nothing is
        // preloaded and each template loads on first use.
        ServerLevel overworld = event.getServer().getLevel(Level.OVERWORLD);
        if (overworld != null) {
            StructureTemplateManager manager = overworld.getStructureManager();
            preloadTemplates(manager);
        }
    }

    // 区块加载时入队任务
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        if (!level.dimension().location().equals(new ResourceLocation("lostsoul", "ruin_world"))) return;

        ChunkAccess chunk = event.getChunk();
        ChunkPos chunkPos = chunk.getPos();

        // 仅内存去重（重启后失效）
        if (PROCESSED_CHUNKS.putIfAbsent(chunkPos, true) != null) return;

        PENDING_TASKS.offer(() -> {
            // 区块已卸载时移除去重记录，以便下次加载时重新入队
            if (level.isLoaded(chunkPos.getWorldPosition())) {
                placeStructureInChunk(level, chunkPos);
            } else {
                PROCESSED_CHUNKS.remove(chunkPos);
            }
        });
    }

    // 直接放置结构
    private static void placeStructureInChunk(ServerLevel level, ChunkPos chunkPos) {
        int startX = chunkPos.getMinBlockX();
        int startZ = chunkPos.getMinBlockZ();
        // Seeding from the packed chunk coordinates makes the template choice and the placement
        // random repeat for the same chunk; chunk (0, 0) gives seed 0.
        long seed = chunkPos.toLong();
        RandomSource random = RandomSource.create(seed);

        // 按区块坐标确定性地选择结构
        ResourceLocation structureId = STRUCTURES.get(random.nextInt(STRUCTURES.size()));

        // 模板缓存（仅内存，无持久化）
        StructureTemplate template = TEMPLATE_CACHE.get(structureId);
        if (template == null) {
            template = level.getServer().getStructureManager().get(structureId).orElse(null);
            // A template that cannot be found leaves the chunk marked as processed, so it is not
            // retried in this run.
            if (template == null) {
                LostSoul.LOGGER.error("无法加载结构: {}，跳过该区块的结构放置", structureId);
                return;
            }
            TEMPLATE_CACHE.put(structureId, template);
            LostSoul.LOGGER.debug("结构 {} 在运行时加载并缓存", structureId);
        }

        // 放置结构
        BlockPos origin = new BlockPos(startX, 1, startZ);
        StructurePlaceSettings settings = new StructurePlaceSettings();
        // Default settings apply no rotation or mirror; flag 2 sends block changes to clients
        // without neighbour updates.
        template.placeInWorld(level, origin, origin, settings, random, 2);

        // 补基岩层
        ensureBedrockLayer(level, startX, startZ);
    }

    // 在 y=0 和 y=7 铺满基岩
    private static void ensureBedrockLayer(ServerLevel level, int startX, int startZ) {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                BlockPos bottom = new BlockPos(startX + x, 0, startZ + z);
                if (!level.getBlockState(bottom).is(Blocks.BEDROCK)) {
                    level.setBlock(bottom, Blocks.BEDROCK.defaultBlockState(), 2);
                }
                BlockPos top = new BlockPos(startX + x, 7, startZ + z);
                if (!level.getBlockState(top).is(Blocks.BEDROCK)) {
                    level.setBlock(top, Blocks.BEDROCK.defaultBlockState(), 2);
                }
            }
        }
    }

    // 每 tick 最多执行 MAX_TASKS_PER_TICK 个任务
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        int processed = 0;
        // At two tasks per tick and 20 ticks a second, 100 queued chunks take 50 ticks, about 2.5
        // seconds, to drain.
        while (processed < MAX_TASKS_PER_TICK && !PENDING_TASKS.isEmpty()) {
            Runnable task = PENDING_TASKS.poll();
            if (task != null) {
                task.run();
                processed++;
            }
        }
    }

    // 预加载模板到缓存
    public static void preloadTemplates(StructureTemplateManager manager) {
        // An AtomicInteger gives the lambda a counter it can change, since captured locals must be
        // effectively final.
        AtomicInteger loaded = new AtomicInteger(0);
        STRUCTURES.forEach(rl -> {
            manager.get(rl).ifPresentOrElse(
                    template -> {
                        TEMPLATE_CACHE.put(rl, template); // 仅存内存
                        loaded.getAndIncrement();
                    },
                    () -> LostSoul.LOGGER.warn("预加载结构失败: {}（文件可能缺失或路径错误）", rl)
            );
        });
        LostSoul.LOGGER.info("预加载结构完成：成功 {} 个，共 {} 个", loaded, STRUCTURES.size());
    }
}
