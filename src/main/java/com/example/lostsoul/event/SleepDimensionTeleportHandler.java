/*
 * Right-clicking any bed on the server has a 30% chance of canceling the interaction and moving
 * the player into the lostsoul ruin_world dimension. The player lands at whole-block coordinates
 * 8, 3, 8, keeps their current yaw and pitch, and is shown the lost_and_dream message. The other
 * clicks pass through untouched.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.LostSoul;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul")
public class SleepDimensionTeleportHandler {

    private static final Random RANDOM = new Random();
    /**
     * nextDouble returns a value in [0, 1), so a roll of 0.29 teleports and any roll of 0.3 or
     * higher does not.
     */
    private static final double TELEPORT_CHANCE = 0.3; // 30%

    @SubscribeEvent
    public static void onRightClickBed(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        // 只在服务端处理
        if (player.m_9236_().f_46443_) return;

        // 检查是否是床方块
        BlockState state = player.m_9236_().m_8055_(event.getPos());
        // The block is read at the clicked position; any block that is not a BedBlock leaves the
        // event alone.
        if (!(state.m_60734_() instanceof BedBlock)) return;

        // 30%概率触发传送
        if (RANDOM.nextDouble() < TELEPORT_CHANCE) {
            // 取消默认的床睡眠行为（阻止原版睡觉）
            event.setCanceled(true);

            // 传送玩家到ruin_world
            teleportToRuinDimension((ServerPlayer) player);
        }
    }

    private static void teleportToRuinDimension(ServerPlayer player) {
        // 获取自定义维度
        ResourceKey<Level> dimensionKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("lostsoul", "ruin_world"));
        // m_129880_ gives null when the server has no level under this key, and the else branch
        // handles that case.
        ServerLevel targetLevel = player.m_20194_().m_129880_(dimensionKey);

        if (targetLevel != null) {
            // 设置目标位置
            BlockPos spawnPos = new BlockPos(8, 3, 8);

            // 传送玩家并同步状态
            player.m_8999_(
                    targetLevel,
                    spawnPos.m_123341_(), spawnPos.m_123342_(), spawnPos.m_123343_(),
                    player.m_146908_(), player.m_146909_()
            );

            // 发送提示信息
            player.m_5661_(Component.m_237115_("event.lostsoul.lost_and_dream"), true);
        } else {
            // The event has already been canceled by this point, so this click ends with no
            // teleport and no bed interaction.
            LostSoul.LOGGER.error("无法找到维度 ruins_world，请检查维度注册");
        }
    }
}
