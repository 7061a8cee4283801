/*
 * Runs on the client only. While the loaded level is the lostsoul snow_world dimension, every
 * second pass through the AFTER_PARTICLES render stage adds 3 to 8 particles at random points
 * around the position of mc.f_91074_. Each particle has a small downward velocity, and points
 * whose block above is not air are skipped.
 */
package com.example.lostsoul.event;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostsoul", value = Dist.CLIENT)
public class SnowParticleRenderer {

    private static final ResourceLocation SNOW_DIMENSION = new ResourceLocation("lostsoul", "snow_world");
    private static final Random RANDOM = new Random();
    /**
     * Counts only frames that pass the stage and dimension checks, so other frames do not shift
     * the every-second-frame rhythm.
     */
    private static int frameCounter = 0;

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        // 检查是否为 snow_world
        if (!level.m_46472_().m_135782_().equals(SNOW_DIMENSION)) return;

        frameCounter++;
        if (frameCounter % 2 != 0) return; // 每2帧生成一次

        // 获取玩家位置
        double playerX = mc.f_91074_.m_20185_();
        double playerY = mc.f_91074_.m_20186_();
        double playerZ = mc.f_91074_.m_20189_();

        // 生成雪花粒子
        int particleCount = 3 + RANDOM.nextInt(6); // 每次生成 3~8 个
        for (int i = 0; i < particleCount; i++) {
            // Horizontal offsets fall in [-10, 10), giving a 20 by 20 area centred on the player.
            // Height runs from the player's y up to 10 above it.
            double x = playerX + (RANDOM.nextDouble() - 0.5) * 20;
            double z = playerZ + (RANDOM.nextDouble() - 0.5) * 20;
            double y = playerY + RANDOM.nextDouble() * 10;

            // 低于玩家2格以下时，改到玩家上方2格
            if (y < playerY - 2) {
                y = playerY + 2;
            }

            // 上方方块为空气时才生成
            BlockPos checkPos = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)).m_7494_();
            // Math.floor keeps negative coordinates in the right block: x = -0.3 maps to column
            // -1, where a plain cast would give 0.
            if (!level.m_8055_(checkPos).m_60795_()) continue;

            // The last three arguments are the velocity: no horizontal motion and -0.1 on y.
            level.m_7106_(ParticleTypes.f_175821_, x, y, z, 0, -0.1, 0);
        }
    }
}
