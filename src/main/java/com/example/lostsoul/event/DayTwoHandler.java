/*
 * Gives every online player one PICTURE_DETER and one PICTURE_INJECTOR stack, plus a gold-styled
 * message, the first time the m_46468_ time of the level looked up by Level.f_46428_ reaches
 * DAY_TWO_START (24000). onServerTick calls checkAndGive on each end-phase server tick. The
 * lostsoul_daytwo saved data, stored with the DayThreeData class, limits this to one handout.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.item.ModItems;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DayTwoHandler {
    private static final long DAY_TICKS = 24000L;
    private static final long DAY_TWO_START = DAY_TICKS;

    private static DayThreeData getData(ServerLevel level) {
        return level.m_8895_().m_164861_(DayThreeData::load, DayThreeData::new, "lostsoul_daytwo");
    }

    private static void checkAndGive(ServerLevel level) {
        DayThreeData data = getData(level);
        if (data.isGiven()) return;
        long dayTime = level.m_46468_();
        if (dayTime >= DAY_TWO_START) {
            // Setting the flag first keeps the handout one-shot, and only players online at this
            // tick are covered.
            data.setGiven(true);
            giveItemToAllPlayers(level);
        }
    }

    private static void giveItemToAllPlayers(ServerLevel level) {
        ItemStack picture = new ItemStack(ModItems.PICTURE_DETER.get());
        ItemStack injector = new ItemStack(ModItems.PICTURE_INJECTOR.get());
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            // 背包放不下时掉落在玩家脚下
            if (!player.m_150109_().m_36054_(picture.m_41777_())) {
                player.m_36176_(picture.m_41777_(), false);
            }
            if (!player.m_150109_().m_36054_(injector.m_41777_())) {
                player.m_36176_(injector.m_41777_(), false);
            }

            // 发送消息
            player.m_213846_(Component.m_237115_("event.lostsoul.daytwo.message")
                    .m_130940_(ChatFormatting.GOLD));
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel overworld = event.getServer().m_129880_(Level.f_46428_);
        if (overworld != null) {
            checkAndGive(overworld);
        }
    }
}
