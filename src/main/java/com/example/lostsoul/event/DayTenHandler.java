/*
 * Runs a one-time switch when the m_46468_ time of the level looked up by Level.f_46428_ reaches
 * DAY_TEN_START, and afterwards changes how Enemy mobs behave. onServerTick calls checkAndTrigger
 * on each end-phase server tick. That call sets the flag in the lostsoul_dayten saved data, passes
 * null to m_6710_ on every loaded Mob that is an Enemy, and sends a translated message to each
 * online player. Once a level's flag is set, the join, hurt and living-tick handlers act on
 * entities in that level, each reading the flag anew on every event.
 */
package com.example.lostsoul.event;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DayTenHandler {
    /**
     * 24000 ticks per day times nine gives 216000.
     */
    private static final long DAY_TEN_START = 24000L * 9;

    private static DayTwoTerrorData getData(ServerLevel level) {
        // Loads the saved data named lostsoul_dayten or creates it through the constructor. It
        // uses the DayTwoTerrorData class under a different name from the day-two terror handler,
        // so the two flags are independent.
        return level.m_8895_().m_164861_(DayTwoTerrorData::load, DayTwoTerrorData::new, "lostsoul_dayten");
    }

    private static void checkAndTrigger(ServerLevel level) {
        DayTwoTerrorData data = getData(level);
        if (data.isTriggered()) return;
        long dayTime = level.m_46468_();
        if (dayTime >= DAY_TEN_START) {
            // The flag is set before the mob pass and the messages. Because setTriggered marks the
            // data changed, later ticks return early at the isTriggered check.
            data.setTriggered(true);
            applyToAllHostileMobs(level);
            sendMessageToAllPlayers(level);
        }
    }

    private static void applyToAllHostileMobs(ServerLevel level) {
        // Only entities loaded at this moment are touched; entities added later are covered by
        // onEntityJoin.
        for (Entity entity : level.m_142646_().m_142273_()) {
            if (entity instanceof Mob mob && entity instanceof Enemy) {
                mob.m_6710_(null);
            }
        }
    }

    private static void sendMessageToAllPlayers(ServerLevel level) {
        Component msg = Component.m_237115_("event.lostsoul.dayten.message");
        for (ServerPlayer player : level.m_7654_().m_6846_().m_11314_()) {
            player.m_213846_(msg);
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

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().f_46443_) return;
        if (event.getLevel() instanceof ServerLevel level) {
            DayTwoTerrorData data = getData(level);
            if (!data.isTriggered()) return;
            if (event.getEntity() instanceof Mob mob && mob instanceof Enemy) {
                mob.m_6710_(null);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_() instanceof ServerLevel level) {
            DayTwoTerrorData data = getData(level);
            if (!data.isTriggered()) return;
            // Cancelling drops every hit to an Enemy, whatever the damage source, for as long as
            // the flag stays set.
            if (entity instanceof Enemy) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        // Runs for each living entity on each tick and fetches the saved data before the type
        // checks. The reset fires only when the current target is a Player, so other targets are
        // kept.
        if (entity.m_9236_() instanceof ServerLevel level  ) {
            DayTwoTerrorData data = getData(level);
            if (!data.isTriggered()) return;
            if (entity instanceof Mob mob && entity instanceof Enemy) {
                LivingEntity target = mob.m_5448_();
                if (target instanceof Player) {
                    mob.m_6710_(null); // 强制清除目标
                }
            }
        }
    }

    private static void spawnWhiteSmoke(ServerLevel level, LivingEntity entity) {
        double x = entity.m_20185_();
        double y = entity.m_20186_() + entity.m_20192_();
        double z = entity.m_20189_();
        for (int i = 0; i < 20; i++) {
            double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.8;
            double offsetY = level.f_46441_.m_188500_() * 0.5;
            double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.8;
            level.m_8767_(ParticleTypes.f_123796_, x + offsetX, y + offsetY, z + offsetZ, 1, 0, 0, 0, 0.05);
        }
    }
}
