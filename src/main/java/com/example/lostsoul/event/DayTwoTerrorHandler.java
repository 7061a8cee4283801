/*
 * Sends a StartTerrorEventPacket to each online player once, when the m_46468_ time of the level
 * looked up by Level.f_46428_ reaches DAY_TWO_AFTERNOON (24000 + 6000 = 30000). onServerTick calls
 * checkAndTrigger on every end-phase server tick. The triggered flag in the lostsoul_daytwo_terror
 * saved data, set after the packets go out, stops later ticks from sending again.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.LostSoul;
import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.network.StartTerrorEventPacket;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DayTwoTerrorHandler {
    private static final long DAY_TICKS = 24000L;
    private static final long DAY_TWO_AFTERNOON = DAY_TICKS + 6000; // 第二天中午

    private static DayTwoTerrorData getData(ServerLevel level) {
        return level.m_8895_().m_164861_(DayTwoTerrorData::load, DayTwoTerrorData::new, "lostsoul_daytwo_terror");
    }

    private static void checkAndTrigger(ServerLevel level) {
        DayTwoTerrorData data = getData(level);
        if (data.isTriggered()) return;

        long dayTime = level.m_46468_();
        if (dayTime >= DAY_TWO_AFTERNOON) {
            for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
                ModMessages.sendToPlayer(new StartTerrorEventPacket(), player);
            }
            // The flag is set only once every packet has been sent, so players who join afterwards
            // receive none. The log records the actual time value, which exceeds 30000 if the
            // world was already past it when first checked.
            data.setTriggered(true);
            LostSoul.LOGGER.info("Day 2 terror event triggered at dayTime: {}", dayTime);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        ServerLevel overworld = event.getServer().m_129880_(Level.f_46428_);
        if (overworld != null) {
            checkAndTrigger(overworld);
        }
    }
}
