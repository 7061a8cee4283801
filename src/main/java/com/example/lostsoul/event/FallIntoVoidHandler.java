/*
 * Moves a player who falls below y = -5 in the lostsoul:waterfall dimension to the
 * lostsoul:fake_overworld level. onPlayerTick checks the dimension and the m_20186_ value on the
 * end phase of each player tick. When the server returns the target level, the player goes to the
 * x/z centre of that level's m_220360_ position with zero rotation and gets the
 * lostsoul.fall.escape message.
 */
package com.example.lostsoul.event;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class FallIntoVoidHandler {
    private static final ResourceLocation WATERFALL_DIM = new ResourceLocation("lostsoul", "waterfall");
    private static final ResourceKey<Level> FAKE_OVERWORLD_DIM = ResourceKey.m_135785_(
            Registries.f_256858_,
            new ResourceLocation("lostsoul", "fake_overworld")
    );
    private static final int VOID_Y = -5;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().f_46443_) return;
        ServerPlayer player = (ServerPlayer) event.player;

        ServerLevel level = player.m_284548_();
        // Compares the level key's ResourceLocation, so only namespace lostsoul with path
        // waterfall matches.
        if (!level.m_46472_().m_135782_().equals(WATERFALL_DIM)) {
            return;
        }
        // The check is strict: -5.2 triggers the move, while -5.0 does not.
        if (player.m_20186_() < VOID_Y) {
            // 获取假主世界维度实例
            ServerLevel targetLevel = player.m_20194_().m_129880_(FAKE_OVERWORLD_DIM);
            // When the target level is absent nothing happens, and the check repeats on every tick
            // the player stays below -5.
            if (targetLevel != null) {
                // 传送到假主世界的出生点
                BlockPos spawnPos = targetLevel.m_220360_();  // 使用世界出生点
                player.m_8999_(targetLevel, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0, 0);
                // 发送消息
                player.m_5661_(Component.m_237115_("lostsoul.fall.escape"), true);
            }
        }
    }
}
