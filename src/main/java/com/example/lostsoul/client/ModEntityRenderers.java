/*
 * Registers the model layers and entity renderers for the mod's entities on the client mod bus.
 * registerLayerDefinitions ties four lostsoul layer locations to each model's createBodyLayer, and
 * registerRenderers binds each ModEntities type to a renderer factory. The nested Mystery Man,
 * Amalgamate and Lost Error Toriel renderers rebuild those same locations to fetch their model
 * parts, so the path strings in both places must change together. PlayerModelRenderer draws on the
 * vanilla player layer instead and serves two entity types that differ only by texture.
 */
package com.example.lostsoul.client;

import com.example.lostsoul.client.model.AmalgamateModel;
import com.example.lostsoul.client.model.LostErrorPapyrusModel;
import com.example.lostsoul.client.model.LostErrorTorielModel;
import com.example.lostsoul.client.model.MysteryManModel;
import com.example.lostsoul.client.render.CharaErrorRenderer;
import com.example.lostsoul.client.render.FakePlayerRenderer;
import com.example.lostsoul.client.render.LostErrorPapyrusRenderer;
import com.example.lostsoul.entity.ModEntities;
import com.example.lostsoul.entity.custom.AmalgamateEntity;
import com.example.lostsoul.entity.custom.LostErrorTorielEntity;
import com.example.lostsoul.entity.custom.MysteryManEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

/**
 * Client-side registration of entity renderers
 */
@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ModEntityRenderers {

    /**
     * Each location combines the lostsoul namespace, an entity path and the layer name main, and
     * is paired with a static createBodyLayer reference that supplies that layer's definition.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(
            new ModelLayerLocation(new ResourceLocation("lostsoul", "mysteryman"), "main"),
            MysteryManModel::createBodyLayer
        );
        event.registerLayerDefinition(
            new ModelLayerLocation(new ResourceLocation("lostsoul", "amalgamate"), "main"),
            AmalgamateModel::createBodyLayer
        );
        event.registerLayerDefinition(
            new ModelLayerLocation(new ResourceLocation("lostsoul", "lost_error_toriel"), "main"),
            LostErrorTorielModel::createBodyLayer
        );
        // The papyrus layer is registered here, while its renderer is the imported
        // LostErrorPapyrusRenderer rather than a nested class.
        event.registerLayerDefinition(
            new ModelLayerLocation(new ResourceLocation("lostsoul", "lost_error_papyrus"), "main"),
            LostErrorPapyrusModel::createBodyLayer
        );
    }

    /**
     * Constructor references work where a renderer needs only the context; YOU and STEVE use
     * lambdas so that a texture id can be passed alongside it.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.MYSTERY_MAN.get(), MysteryManRenderer::new);
        event.registerEntityRenderer(ModEntities.AMALGAMATE.get(), AmalgamateRenderer::new);
        event.registerEntityRenderer(ModEntities.CHARA_ERROR.get(), CharaErrorRenderer::new);
        event.registerEntityRenderer(ModEntities.FAKE_PLAYER.get(), FakePlayerRenderer::new);
        event.registerEntityRenderer(ModEntities.LOST_ERROR_TORIEL.get(), LostErrorTorielRenderer::new);
        event.registerEntityRenderer(ModEntities.LOST_ERROR_PAPYRUS.get(), LostErrorPapyrusRenderer::new);
        // Both player-model entities share one renderer class; only the id string, and so the
        // texture file, differs.
        event.registerEntityRenderer(ModEntities.YOU.get(), context -> new PlayerModelRenderer<>(context, "you"));
        event.registerEntityRenderer(ModEntities.STEVE.get(), context -> new PlayerModelRenderer<>(context, "steve"));
    }

    /**
     * Entity Renderer for Mystery Man
     */
    @OnlyIn(Dist.CLIENT)
    public static class MysteryManRenderer extends MobRenderer<MysteryManEntity, MysteryManModel> {

        /**
         * Returned for every Mystery Man regardless of its state, since m_5478_ below ignores its
         * argument.
         */
        private static final ResourceLocation TEXTURE =
            new ResourceLocation("lostsoul", "textures/entity/mysteryman.png");

        public MysteryManRenderer(EntityRendererProvider.Context context) {
            // This location must equal the mysteryman one registered in registerLayerDefinitions;
            // 0.5F is the shadow radius passed to MobRenderer.
            super(context, new MysteryManModel(
                context.m_174023_(new ModelLayerLocation(new ResourceLocation("lostsoul", "mysteryman"), "main"))
            ), 0.5F);
        }

        @Override
        @NotNull
        public ResourceLocation m_5478_(@NotNull MysteryManEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * Entity Renderer for Amalgamate
     */
    @OnlyIn(Dist.CLIENT)
    public static class AmalgamateRenderer extends MobRenderer<AmalgamateEntity, AmalgamateModel> {

        private static final ResourceLocation TEXTURE =
            new ResourceLocation("lostsoul", "textures/entity/amalgamate.png");

        public AmalgamateRenderer(EntityRendererProvider.Context context) {
            // Same pattern as Mystery Man: the location must match the amalgamate registration
            // above.
            super(context, new AmalgamateModel(
                context.m_174023_(new ModelLayerLocation(new ResourceLocation("lostsoul", "amalgamate"), "main"))
            ), 0.5F);
        }

        @Override
        @NotNull
        public ResourceLocation m_5478_(@NotNull AmalgamateEntity entity) {
            return TEXTURE;
        }
    }

    /**
     * Entity Renderer for Lost Error Toriel
     */
    @OnlyIn(Dist.CLIENT)
    public static class LostErrorTorielRenderer extends MobRenderer<LostErrorTorielEntity, LostErrorTorielModel> {

        private static final ResourceLocation TEXTURE =
            new ResourceLocation("lostsoul", "textures/entity/lost_error_toriel.png");

        public LostErrorTorielRenderer(EntityRendererProvider.Context context) {
            // Must stay in step with the lost_error_toriel registration above.
            super(context, new LostErrorTorielModel(
                context.m_174023_(new ModelLayerLocation(new ResourceLocation("lostsoul", "lost_error_toriel"), "main"))
            ), 0.5F);
        }

        @Override
        @NotNull
        public ResourceLocation m_5478_(@NotNull LostErrorTorielEntity entity) {
            // Every Toriel instance shares this single texture.
            return TEXTURE;
        }
    }

    /**
     * Entity Renderer for YOU and Steve: drawn with the player model, as CharaErrorRenderer and
     * FakePlayerRenderer are, with the texture named after the entity's id.
     */
    @OnlyIn(Dist.CLIENT)
    public static class PlayerModelRenderer<T extends Mob> extends MobRenderer<T, PlayerModel<T>> {

        /**
         * Computed once per renderer instance from its id, so each registered entity type keeps
         * its own texture.
         */
        private final ResourceLocation texture;

        public PlayerModelRenderer(EntityRendererProvider.Context context, String id) {
            // Uses vanilla ModelLayers.PLAYER, which is why registerLayerDefinitions adds no layer
            // for these entities; false is PlayerModel's slim flag, giving the wide-arm model.
            super(context, new PlayerModel<>(context.m_174023_(ModelLayers.PLAYER), false), 0.5F);
            // For id "you" this builds lostsoul:textures/entity/you.png; the id is concatenated as
            // given, so it must contain only characters ResourceLocation accepts in a path.
            this.texture = new ResourceLocation("lostsoul", "textures/entity/" + id + ".png");
        }

        @Override
        @NotNull
        public ResourceLocation m_5478_(@NotNull T entity) {
            // T is any Mob, so the same renderer fits whichever entity type it is registered for.
            return texture;
        }
    }
}
