/*
 * Spawns falling water particles around the f_91074_ position each client tick, but only while the
 * loaded level is the lostsoul:waterfall dimension.
 */
package com.example.lostsoul.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class WaterfallParticleRenderer {

    private static final ResourceLocation WATERFALL_DIM = new ResourceLocation("lostsoul", "waterfall");
    private static final Random RANDOM = new Random();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both START and END phases; keeping only END spawns one batch
        // per tick rather than two.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        // Check if we're in waterfall dimension
        if (!level.m_46472_().m_135782_().equals(WATERFALL_DIM)) return;
        // The position is read from f_91074_ next, so the spawn loop needs it non-null.
        if (mc.f_91074_ == null) return;

        Vec3 playerPos = mc.f_91074_.m_20182_();

        // Spawn 15 particles per tick around the player
        int radius = 20;
        int count = 15;

        for (int i = 0; i < count; i++) {
            // Random position in a box around the player
            double x = playerPos.f_82479_ + (RANDOM.nextDouble() - 0.5) * radius * 2;
            // Offsets run from -20 to +20 blocks: nextDouble() - 0.5 lies in [-0.5, 0.5), scaled
            // by radius 20 times 2, so the box is 40 blocks wide.
            double z = playerPos.f_82481_ + (RANDOM.nextDouble() - 0.5) * radius * 2;
            // Height lies 4 to 16 blocks above the position; a nextDouble of 0.5 gives +10.
            double y = playerPos.f_82480_ + RANDOM.nextDouble() * 12 + 4; // Spawn above player

            // Spawn a water particle
            level.m_7106_(
                ParticleTypes.f_123761_,
                x, y, z,
                0.0, -0.3, 0.0  // Falling down with slight velocity
            );
        }
    }
}
