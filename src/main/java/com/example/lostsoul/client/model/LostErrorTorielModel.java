/*
 * Supplies the layer for this entity's model: the stock humanoid mesh with no inflation and no y
 * offset on a 64 by 64 texture. The model keeps the parts and poses of HumanoidModel unchanged.
 */
package com.example.lostsoul.client.model;

import com.example.lostsoul.entity.custom.LostErrorTorielEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A plain humanoid body on a 64x64 texture.
 */
@OnlyIn(Dist.CLIENT)
public class LostErrorTorielModel extends HumanoidModel<LostErrorTorielEntity> {

    public LostErrorTorielModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        return LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64);
    }
}
