/*
 * Runs an altar ritual: when a SOUL_ALL item entity appears just above a MEMORY_RESTORE_BLOCK
 * inside a complete structure, it shows particles, schedules chat to every player and removes the
 * item. onItemDropped gets every EntityJoinLevelEvent and filters to item entities. It then defers
 * the rest to the server's execute queue, which finds the center block, checks the item and calls
 * isAltarComplete. isAltarComplete lists 41 positions and compares each with the block
 * getExpectedBlock assigns to that layer. The two message helpers each start their own scheduler
 * and hop back onto the server thread.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AltarHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger(AltarHandler.class);

    /**
     * center is the MEMORY_RESTORE_BLOCK position, and all layers are measured from it.
     */
    private static boolean isAltarComplete(Level level, BlockPos center) {
        List<BlockPos> requiredPositions = new ArrayList<>();

        // Bottom layer at y-1: the full 5×5 grid with x and z from -2 to 2, giving 25 positions.
        int y = center.m_123342_() - 1;
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                requiredPositions.add(center.m_7918_(x, 0, z).m_175288_(y));
            }
        }

        // Layers y through y+3 take only the four corners at ±2, ±2, adding 16 positions for 41 in
        // total. The center block and the non-corner ring at y are not checked.
        y = center.m_123342_();
        int[] off = {-2, 2};
        for (int x : off) {
            for (int z : off) {
                requiredPositions.add(center.m_7918_(x, 0, z).m_175288_(y));
            }
        }

        y = center.m_123342_() + 1;
        for (int x : off) {
            for (int z : off) {
                requiredPositions.add(center.m_7918_(x, 0, z).m_175288_(y));
            }
        }

        y = center.m_123342_() + 2;
        for (int x : off) {
            for (int z : off) {
                requiredPositions.add(center.m_7918_(x, 0, z).m_175288_(y));
            }
        }

        y = center.m_123342_() + 3;
        for (int x : off) {
            for (int z : off) {
                requiredPositions.add(center.m_7918_(x, 0, z).m_175288_(y));
            }
        }

        // Stops at the first mismatch after logging the expected and actual registry keys. A true
        // result means all 41 positions matched.
        for (BlockPos pos : requiredPositions) {
            Block expected = getExpectedBlock(pos, center);
            // Every layer built above has a block in getExpectedBlock, so this skip is not reached
            // for these positions.
            if (expected == null) continue;
            BlockState state = level.m_8055_(pos);
            if (!state.m_60713_(expected)) {
                LOGGER.info("祭坛结构错误: 位置 {} 应为 {}，实际为 {}", pos, ForgeRegistries.BLOCKS.getKey(expected), ForgeRegistries.BLOCKS.getKey(state.m_60734_()));
                return false;
            }
        }
        return true;
    }

    /**
     * Chooses by height relative to center only; x and z are ignored.
     */
    private static Block getExpectedBlock(BlockPos pos, BlockPos center) {
        int y = pos.m_123342_();
        int yCenter = center.m_123342_();
        if (y == yCenter - 1) return ModBlocks.TRUE_LAB_FLOOR.get();
        if (y == yCenter) return ModBlocks.TRUE_LAB_WALL_FEET.get();
        if (y == yCenter + 1 || y == yCenter + 2) return ModBlocks.TRUE_LAB_WALL.get();
        if (y == yCenter + 3) return ModBlocks.TRUE_LAB_FLOOR_2.get();
        return null;
    }

    private static void spawnRedParticles(ServerLevel level, BlockPos center) {
        // Particles are centered on the middle of the block, starting 1.5 above its base.
        double x = center.m_123341_() + 0.5;
        double y = center.m_123342_() + 1.5;
        double z = center.m_123343_() + 0.5;

        DustParticleOptions red = new DustParticleOptions(new Vector3f(1.0F, 0.0F, 0.0F), 1.0F);

        for (int i = 0; i < 200; i++) {
            // Each horizontal offset is (draw - 0.5) * 2.5, so a draw of 0.9 gives +1.0 and 0.1
            // gives -1.0. The vertical offset is draw * 3.0 and only rises from y.
            double dx = (level.f_46441_.m_188500_() - 0.5) * 2.5;
            double dz = (level.f_46441_.m_188500_() - 0.5) * 2.5;
            double dy = level.f_46441_.m_188500_() * 3.0;
            level.m_8767_(red, x + dx, y + dy, z + dz, 1, 0.0, 0.0, 0.0, 0.0);
        }

        // A second pass of 100 f_123744_ particles in a tighter box, using factor 2.0 horizontally
        // and 2.5 vertically.
        for (int i = 0; i < 100; i++) {
            double dx = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double dz = (level.f_46441_.m_188500_() - 0.5) * 2.0;
            double dy = level.f_46441_.m_188500_() * 2.5;
            level.m_8767_(ParticleTypes.f_123744_, x + dx, y + dy, z + dz, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    private static void broadcastDelayedMessages(ServerLevel level) {
        // Each call creates its own scheduler, shut down once both tasks are queued; they still
        // run, and the thread ends after the last. The chat lines arrive at 0.5 s and 1.5 s, sent
        // on the server thread that owns the player list.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(() -> level.m_7654_().execute(() -> {
            // The player list is read when the task runs, so players who join during the delay
            // also get the line.
            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                player.m_213846_(Component.m_237115_("chat.lostsoul.you.line1"));
            }
        }), 500, TimeUnit.MILLISECONDS);
        scheduler.schedule(() -> level.m_7654_().execute(() -> {
            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                player.m_213846_(Component.m_237115_("chat.lostsoul.you.line2"));
            }
        }), 1500, TimeUnit.MILLISECONDS);
        scheduler.shutdown();
    }

    private static void sendChoiceMessage(ServerLevel level) {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // Arrives at 2.5 s, after both lines from broadcastDelayedMessages, on the server thread.
        scheduler.schedule(() -> level.m_7654_().execute(() -> {
            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                // Components are built per player inside the loop. Clicking a button makes the
                // client run /lostsoul choice fight or /lostsoul choice flee.
                Component prompt = Component.m_237115_("chat.lostsoul.choice.prompt");
                Component fightButton = Component.m_237115_("chat.lostsoul.choice.fight.button")
                        .m_130938_(style -> style.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lostsoul choice fight")));
                Component fleeButton = Component.m_237115_("chat.lostsoul.choice.flee.button")
                        .m_130938_(style -> style.m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lostsoul choice flee")));
                // Layout: the prompt, a line break, the fight button, four spaces, then the flee
                // button, all appended to an empty literal.
                Component fullMessage = Component.m_237113_("")
                        .m_7220_(prompt)
                        .m_130946_("\n")
                        .m_7220_(fightButton)
                        .m_130946_("    ")
                        .m_7220_(fleeButton);
                player.m_213846_(fullMessage);
            }
        }), 2500, TimeUnit.MILLISECONDS);  // 延迟到 2.5s
        // As in broadcastDelayedMessages, the queued task still runs after shutdown.
        scheduler.shutdown();
    }

    @SubscribeEvent
    public static void onItemDropped(EntityJoinLevelEvent event) {
        // The event fires for every entity joining any level, not only drops; non-item entities
        // return here.
        if (!(event.getEntity() instanceof ItemEntity item)) return;
        Level level = item.m_9236_();
        if (level.f_46443_) return;

        LOGGER.info("物品掉落: {}", ForgeRegistries.ITEMS.getKey(item.m_32055_().m_41720_()));

        if (level.m_7654_() == null) {
            LOGGER.warn("服务器为空，无法处理物品掉落");
            return;
        }

        // The check is queued on the server rather than done inline. If m_213877_ is true by the
        // time it runs, nothing happens.
        level.m_7654_().execute(() -> {
            if (item.m_213877_()) return;

            BlockPos itemPos = item.m_20183_();
            BlockPos center = null;

            // Scans the 3×3 square one block below the item, with dx in the outer loop and dz in
            // the inner, both from -1. The inner break exits only the dz loop, so the check after
            // it ends the outer loop.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos candidate = itemPos.m_7918_(dx, -1, dz);
                    if (level.m_8055_(candidate).m_60713_(ModBlocks.MEMORY_RESTORE_BLOCK.get())) {
                        center = candidate;
                        break;
                    }
                }
                if (center != null) break;
            }

            if (center == null) {
                LOGGER.info("未在物品下方附近找到 MEMORY_RESTORE_BLOCK");
                return;
            }

            ItemStack stack = item.m_32055_();
            LOGGER.info("物品位置: {}, 中心方块: {}, 物品: {}", itemPos, ForgeRegistries.BLOCKS.getKey(level.m_8055_(center).m_60734_()), ForgeRegistries.ITEMS.getKey(stack.m_41720_()));

            // The block scan runs before this type check, so any item dropped over the block gets
            // scanned and logged.
            if (!stack.m_150930_(ModItems.SOUL_ALL.get())) {
                LOGGER.info("物品不是 SOUL_ALL");
                return;
            }

            boolean complete = isAltarComplete(level, center);
            LOGGER.info("祭坛结构检测: {}", complete);
            if (!complete) return;

            // Particles and chat need a ServerLevel, but on success the item is removed either
            // way.
            if (level instanceof ServerLevel serverLevel) {
                spawnRedParticles(serverLevel, center);
                broadcastDelayedMessages(serverLevel);
                // Both helpers start in the same call, so their delays count from one moment:
                // lines at 0.5 s and 1.5 s, then the choice at 2.5 s.
                sendChoiceMessage(serverLevel);
            }

            // Reached only after a complete altar is confirmed; every earlier return leaves the
            // item in the world.
            item.m_146870_();
            LOGGER.info("祭坛激活成功！");
        });
    }
}
