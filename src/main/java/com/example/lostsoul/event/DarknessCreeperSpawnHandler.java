/*
 * Spawns creepers near players who stay in low light, checked on the end phase of each player tick
 * and only in the level whose key equals f_46428_. onPlayerTick reads brightness through
 * getTotalBrightness and counts consecutive dark ticks per player in tickCounter. Once the count
 * reaches that player's target in nextSpawnTick, it calls spawnCreeperNear, which tests random
 * nearby positions with isValidSpawnPos. Both maps are WeakHashMaps keyed by the player object, so
 * they do not keep a player reachable. A bright tick removes the player from both maps.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.LostSoul;

import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DarknessCreeperSpawnHandler {
    private static final Random random = new Random();
    // 记录每个玩家下一次生成tick
    private static final Map<ServerPlayer, Long> nextSpawnTick = new WeakHashMap<>();
    // 记录每个玩家当前tick计数
    private static final Map<ServerPlayer, Integer> tickCounter = new WeakHashMap<>();

    // 配置：亮度阈值（<7视为黑暗），最小间隔tick（600=30秒），最大间隔tick（2400=2分钟）
    private static final int LIGHT_THRESHOLD = 7;
    private static final int MIN_INTERVAL = 600;
    private static final int MAX_INTERVAL = 2400;
    private static final int SPAWN_RADIUS = 12;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Returns when the level's f_46443_ flag is set; only past this check is the player cast
        // to ServerPlayer.
        if (event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;

        ServerLevel level = player.m_284548_();
        // 仅在主世界生效
        if (!level.m_46472_().equals(ServerLevel.f_46428_)) {
            return;
        }

        // 如果环境亮度不低于阈值，则重置计数器并跳过
        int light = getTotalBrightness(level, player.m_20183_());
        // A value of 7 or more wipes both entries. On the next dark tick the count becomes 1 and
        // the missing target defaults to 0, so a spawn is attempted at once on re-entering the
        // dark.
        if (light >= LIGHT_THRESHOLD) {
            tickCounter.remove(player);
            nextSpawnTick.remove(player);
            return;
        }

        // 增加计数器
        int tick = tickCounter.getOrDefault(player, 0);
        tick++;
        tickCounter.put(player, tick);

        long nextTick = nextSpawnTick.getOrDefault(player, 0L);
        // The target is a count of dark ticks, not a world time. After a spawn the count restarts
        // at 0 and the target holds the interval, so a target of 900 means 900 more dark ticks.
        if (tick < nextTick) return;

        // 尝试生成苦力怕
        boolean spawned = spawnCreeperNear(player, level);
        // On failure the count keeps running and the target moves 100 ticks past it, so the
        // 20-position search repeats after 100 more dark ticks instead of every tick.
        if (spawned) {
            // The upper bound of nextInt(origin, bound) is exclusive, hence the +1: intervals run
            // from 600 to 2400 inclusive.
            long nextInterval = random.nextInt(MIN_INTERVAL, MAX_INTERVAL + 1);
            // 计数器归零，下一次生成在 nextInterval 个tick之后
            nextSpawnTick.put(player, nextInterval);
            tickCounter.put(player, 0);
            LostSoul.LOGGER.debug("Creeper spawned near player {}, next spawn in {} ticks", player.m_7755_().getString(), nextInterval);
        } else {
            // 生成失败，稍后重试
            nextSpawnTick.put(player, tick + 100L);
        }
    }

    /**
     * Takes the larger of the BLOCK and SKY layer values at pos. For example, block 3 and sky 9
     * give 9, which counts as not dark.
     */
    private static int getTotalBrightness(ServerLevel level, BlockPos pos) {
        // 取方块光和天空光的最大值
        int blockLight = level.m_45517_(LightLayer.BLOCK, pos);
        int skyLight = level.m_45517_(LightLayer.SKY, pos);
        return Math.max(blockLight, skyLight);
    }

    private static boolean spawnCreeperNear(ServerPlayer player, ServerLevel level) {
        BlockPos playerPos = player.m_20183_();
        // Tries at most 20 positions and returns true on the first creeper added. x and z offsets
        // span -12..12, and y spans -2..5 because nextInt(8) yields 0..7.
        for (int attempt = 0; attempt < 20; attempt++) {
            int offsetX = random.nextInt(SPAWN_RADIUS * 2 + 1) - SPAWN_RADIUS;
            int offsetZ = random.nextInt(SPAWN_RADIUS * 2 + 1) - SPAWN_RADIUS;
            int yOffset = random.nextInt(8) - 2;
            BlockPos spawnPos = playerPos.m_7918_(offsetX, yOffset, offsetZ);

            if (isValidSpawnPos(level, spawnPos)) {
                Creeper creeper = (Creeper) EntityType.f_20558_.m_20615_(level);
                if (creeper != null) {
                    creeper.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);
                    // The creeper is placed at the block's x/z centre, and it is added to the
                    // level only if m_5545_ with NATURAL accepts it. Otherwise it is discarded and
                    // the loop moves to the next attempt.
                    if (creeper.m_5545_(level, MobSpawnType.NATURAL)) {
                        level.m_7967_(creeper);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A position passes when the block below passes m_280296_ and is neither of the two Blocks
     * constants tested, and when both pos and the block above it pass m_60795_.
     */
    private static boolean isValidSpawnPos(ServerLevel level, BlockPos pos) {
        BlockState below = level.m_8055_(pos.m_7495_());
        if (!below.m_280296_()) return false;
        if (below.m_60713_(Blocks.f_49991_) || below.m_60713_(Blocks.f_49990_)) return false;
        return level.m_8055_(pos).m_60795_() && level.m_8055_(pos.m_7494_()).m_60795_();
    }
}
