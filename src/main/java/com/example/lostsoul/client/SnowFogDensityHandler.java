package com.example.lostsoul.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Thick blizzard fog for snow_world dimension.
 */
@Mod.EventBusSubscriber(modid = "lostsoul", value = Dist.CLIENT)
public class SnowFogDensityHandler {

    private static final ResourceLocation SNOW_DIMENSION =
        new ResourceLocation("lostsoul", "snow_world");

    /**
     * No bus is given, so this subscribes on the default Forge bus, where viewport events fire.
     */
    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        Level level = event.getCamera().m_90592_().m_9236_();

        // Only apply fog effects in snow_world dimension
        if (!level.m_46472_().m_135782_().equals(SNOW_DIMENSION)) {
            return;
        }

        // Extremely thick fog
        // Very short distances create dense white fog
        float nearDist = 1.0F;  // Fog starts VERY close
        float farDist = 8.0F;   // Complete whiteout after 8 blocks

        event.setNearPlaneDistance(nearDist);
        event.setFarPlaneDistance(farDist);
        // Forge applies the changed near and far distances only when the event is cancelled.
        // Without this, the default fog distances stay in effect.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        Level level = event.getCamera().m_90592_().m_9236_();

        // Same dimension check as the fog distances, so colour and density always change together.
        if (!level.m_46472_().m_135782_().equals(SNOW_DIMENSION)) {
            return;
        }

        // Pale white fog with a slight blue tint
        event.setRed(0.85F);
        event.setGreen(0.85F);
        event.setBlue(0.90F);
    }
}
