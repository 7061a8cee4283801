/*
 * Draws the fake player with the vanilla player model baked from the standard player layer and a
 * shadow radius of 0.5. Every instance gets the same fixed texture.
 */
package com.example.lostsoul.client.render;

import com.example.lostsoul.entity.custom.FakePlayerEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Drawn with the player model.
 */
@OnlyIn(Dist.CLIENT)
public class FakePlayerRenderer extends MobRenderer<FakePlayerEntity, PlayerModel<FakePlayerEntity>> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("lostsoul", "textures/entity/fake_player.png");

    public FakePlayerRenderer(EntityRendererProvider.Context context) {
        // The false argument is PlayerModel's slim-arms flag, so the texture must use the wide-arm
        // layout.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.PLAYER), false), 0.5F);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull FakePlayerEntity entity) {
        return TEXTURE;
    }
}
