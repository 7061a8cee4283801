/*
 * Keeps a player's save point working across death through four keys in the player's persistent
 * data: SavePointActive, SavePointPos, SavePointBlock and SavePointDim. While the flag is set,
 * death drops are canceled. When the player dies, the clone handler copies the keys onto the new
 * player object, and the respawn handler then moves that player to the stored position and
 * dimension. Breaking the save point block named by SavePointBlock and SavePointDim clears all
 * four keys and ends this behavior.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.block.custom.SavePointBlock;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SavePointEventHandler {
    // 破坏存档点时移除状态
    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Only the breaking player's own save point block, by position and dimension, clears that
        // player's state.
        if (event.getState().m_60734_() instanceof SavePointBlock) {
            Player player = event.getPlayer();
            CompoundTag data = player.getPersistentData();
            // All four keys are removed together, so respawn never finds a partial set left by
            // this handler.
            if (data.m_128471_("SavePointActive") && data.m_128454_("SavePointBlock") == event.getPos().m_121878_()
                    && data.m_128461_("SavePointDim").equals(player.m_9236_().m_46472_().m_135782_().toString())) {
                data.m_128473_("SavePointActive");
                data.m_128473_("SavePointPos");
                data.m_128473_("SavePointBlock");
                data.m_128473_("SavePointDim");
                // The yellow notice is sent only when the keys were actually cleared; breaking any
                // other save point block is silent.
                player.m_213846_(
                        Component.m_237115_("block.lostsoul.save_point.removed")
                                .m_130940_(ChatFormatting.YELLOW)
                );
            }
        }
    }

    // 存档点激活时取消死亡掉落
    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Player player) {
            if (player.getPersistentData().m_128471_("SavePointActive")) {
                // Canceling the event keeps every drop from this death from spawning, for any
                // player whose data still carries the flag.
                event.setCanceled(true);
            }
        }
    }

    // A respawned player is a new player: carry the save point over to it
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        CompoundTag old = event.getOriginal().getPersistentData();
        // Nothing is copied when the clone does not come from a death or the old player had no
        // active save point.
        if (!event.isWasDeath() || !old.m_128471_("SavePointActive")) return;
        CompoundTag data = event.getEntity().getPersistentData();
        data.m_128379_("SavePointActive", true);
        // Both longs are copied unchanged, so after respawn SavePointBlock still matches the
        // block's m_121878_ value in onBlockBreak.
        data.m_128356_("SavePointPos", old.m_128454_("SavePointPos"));
        data.m_128356_("SavePointBlock", old.m_128454_("SavePointBlock"));
        data.m_128359_("SavePointDim", old.m_128461_("SavePointDim"));
    }

    // 重生时传送到存档点所在的维度和坐标
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        Player player = event.getEntity();
        // Only a ServerPlayer is teleported, because m_8999_ below is called on it.
        if (!(player instanceof ServerPlayer serverPlayer)) return;
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_("SavePointActive")) return;

        long posLong = data.m_128454_("SavePointPos");
        String dimStr = data.m_128461_("SavePointDim");
        // If either stored value is missing, no teleport happens and the ordinary respawn point
        // stands. A position of 0 is 0, 0, 0, so the key itself is checked.
        if (!data.contains("SavePointPos") || dimStr.isEmpty()) return;

        // For example, a stored position of 10, 64, -3 becomes the target 10.5, 64.5, -2.5 below,
        // the centre of that block, with yaw and pitch both set to zero.
        BlockPos savePos = BlockPos.m_122022_(posLong);
        ResourceLocation dimLocation = new ResourceLocation(dimStr);

        // 查找目标维度，找不到时退回主世界
        ServerLevel targetLevel = null;
        // Each level the server holds is compared by location. If none matches, the f_46428_ level
        // is used instead.
        for (ServerLevel level : player.m_20194_().m_129785_()) {
            if (level.m_46472_().m_135782_().equals(dimLocation)) {
                targetLevel = level;
                break;
            }
        }
        if (targetLevel == null) {
            targetLevel = player.m_20194_().m_129880_(Level.f_46428_);
            // If that lookup also gives null, the method returns with no teleport and no message.
            if (targetLevel == null) return;
        }

        // 传送到存档点位置
        serverPlayer.m_8999_(
                targetLevel,
                savePos.m_123341_() + 0.5,
                savePos.m_123342_() + 0.5,
                savePos.m_123343_() + 0.5,
                0.0f, 0.0f
        );

        // 发送提示
        serverPlayer.m_213846_(
                Component.m_237115_("block.lostsoul.save_point.respawn")
                        .m_130940_(ChatFormatting.YELLOW)
        );
    }
}
