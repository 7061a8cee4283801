package com.example.lostsoul.event;

import com.example.lostsoul.capability.ModCapabilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants LV experience for Monster kills and carries the LV capability across death. onEntityKill
 * adds 5 experience to a Player returned by the damage source's m_7639_ whenever the victim is a
 * Monster. onPlayerClone copies the capability from the dead player to the respawned one through
 * copyFrom.
 */
@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LVEventHandler {

    @SubscribeEvent
    public static void onEntityKill(LivingDeathEvent event) {

        if (event.getSource().m_7639_() instanceof Player player) {
            LivingEntity killed = event.getEntity();
            // Kills of non-Monster entities grant nothing, and players without the capability are
            // skipped by ifPresent.
            if (killed instanceof Monster) {
                int exp = getExpValue(killed);
                player.getCapability(ModCapabilities.LV_CAPABILITY).ifPresent(cap -> {
                    cap.addExp(exp);
                });
            }
        }
    }

    /**
     * Returns 5 for every entity; the argument does not affect the value.
     */
    private static int getExpValue(LivingEntity entity) {
        return 5;
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player oldPlayer = event.getOriginal();
        Player newPlayer = event.getEntity();
        // Clones that are not deaths skip the copy.
        if (event.isWasDeath()) {
            // The dead player's capabilities are revived so getCapability can read them, then
            // invalidated again once the copy is done.
            oldPlayer.reviveCaps();
            oldPlayer.getCapability(ModCapabilities.LV_CAPABILITY).ifPresent(oldLV -> {
                newPlayer.getCapability(ModCapabilities.LV_CAPABILITY).ifPresent(newLV -> {
                    // 复制经验和等级
                    // Both values are carried over unchanged, with one sync to the client.
                    newLV.copyFrom(oldLV);
                });
            });
            oldPlayer.invalidateCaps();
        }
    }
}
