/*
 * Draws Lost Error Papyrus with its own humanoid model, baked from a mod layer rather than a
 * vanilla one, a shadow radius of 0.5 and one fixed texture for every instance.
 */
package com.example.lostsoul.client.render;

import com.example.lostsoul.client.model.LostErrorPapyrusModel;
import com.example.lostsoul.entity.custom.LostErrorPapyrusEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class LostErrorPapyrusRenderer extends MobRenderer<LostErrorPapyrusEntity, LostErrorPapyrusModel> {

    private static final ResourceLocation TEXTURE =
        new ResourceLocation("lostsoul", "textures/entity/lost_error_papyrus.png");

    /**
     * The namespace, path and "main" layer name must match the registered location exactly. If
     * they don't, baking finds no layer definition and the renderer cannot be built.
     */
    public LostErrorPapyrusRenderer(EntityRendererProvider.Context context) {
        // The layer registered in ModEntityRenderers.registerLayerDefinitions
        super(context, new LostErrorPapyrusModel(
            context.m_174023_(new ModelLayerLocation(new ResourceLocation("lostsoul", "lost_error_papyrus"), "main"))
        ), 0.5F);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull LostErrorPapyrusEntity entity) {
        return TEXTURE;
    }
}
