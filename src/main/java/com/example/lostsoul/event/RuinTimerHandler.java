/*
 * Counts, per player on the server, consecutive ticks spent in the lostsoul ruin_world dimension.
 * After 400 of them it sends a message and schedules a TO_EXIT_AND_DUST block at the player's
 * position 20 ticks later. Two maps keyed by player UUID hold the state: playerTicks holds the
 * running count and pendingPlace holds the m_46467_ value at which the block is due. While a
 * placement is pending, counting pauses. Leaving the dimension clears both entries, so a return
 * starts again from zero.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.block.ModBlocks;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RuinTimerHandler {
    private static final ResourceLocation RUIN_DIMENSION = new ResourceLocation("lostsoul", "ruin_world");
    private static final int REQUIRED_TICKS = 400;
    private static final int DELAY_TICKS = 20; // 等待1秒后再放置
    private static final Map<UUID, Integer> playerTicks = new ConcurrentHashMap<>();
    private static final Map<UUID, Long> pendingPlace = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, in the END phase only, so each tick adds exactly one to the
        // count.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Only the side where f_46443_ is false continues, and the ServerPlayer cast below relies
        // on that.
        if (player.m_9236_().f_46443_) return;
        ServerPlayer serverPlayer = (ServerPlayer) player;
        ServerLevel level = serverPlayer.m_284548_();
        UUID uuid = player.m_20148_();

        boolean inRuin = level.m_46472_().m_135782_().equals(RUIN_DIMENSION);
        if (!inRuin) {
            playerTicks.remove(uuid);
            pendingPlace.remove(uuid);
            return;
        }

        // 如果已安排放置方块
        if (pendingPlace.containsKey(uuid)) {
            long placeGameTime = pendingPlace.get(uuid);
            // If the block is scheduled at time T, T+20 is stored, and it is placed on the first
            // tick whose m_46467_ value is T+20 or more. It lands at the player's position at that
            // moment, not where the 400th tick was reached.
            if (level.m_46467_() >= placeGameTime) {
                BlockPos pos = player.m_20183_();
                level.m_7731_(pos, ModBlocks.TO_EXIT_AND_DUST.get().m_49966_(), 3);
                pendingPlace.remove(uuid);
                player.m_5661_(Component.m_237115_("lostsoul.ruin.teleport_placed"), true);
            }
            // Returning here keeps the counter frozen at 0 until the placement is done.
            return;
        }

        // 累加计时
        int current = playerTicks.getOrDefault(uuid, 0) + 1;
        playerTicks.put(uuid, current);

        if (current >= REQUIRED_TICKS) {
            // 发送消息
            player.m_5661_(Component.m_237115_("lostsoul.ruin.toriel.message"), false);
            // The counter is reset before scheduling, so after the block is placed the next
            // message needs another full 400 ticks.
            playerTicks.put(uuid, 0);
            // 安排20 tick后放置方块
            pendingPlace.put(uuid, level.m_46467_() + DELAY_TICKS);
        }
    }
}
