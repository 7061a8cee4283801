/*
 * Adjusts each living-entity hurt amount using the LV capability. A Player that causes the damage
 * adds its attack bonus, and a Player that takes it subtracts its defense bonus, floored at zero.
 */
package com.example.lostsoul.event;

import com.example.lostsoul.capability.ModCapabilities;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DamageModifierHandler {

    /**
     * Both steps can apply to one event, attacker first. For example, 5 damage with attack bonus 2
     * and defense 10 becomes 7, then -3, and is stored as 0. Players without the capability leave
     * the amount unchanged.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        // 处理玩家攻击时的伤害加成
        if (event.getSource().m_7639_() instanceof Player attacker) {
            attacker.getCapability(ModCapabilities.LV_CAPABILITY).ifPresent(lv -> {
                float bonus = lv.getAttackBonus();
                event.setAmount(event.getAmount() + bonus);
            });
        }

        // 处理玩家受伤时的防御减免
        if (event.getEntity() instanceof Player victim) {
            victim.getCapability(ModCapabilities.LV_CAPABILITY).ifPresent(lv -> {
                float reduction = lv.getDefenseBonus();
                float newAmount = event.getAmount() - reduction;
                if (newAmount < 0) {
                    newAmount = 0;
                }
                event.setAmount(newAmount);
            });
        }
    }
}
