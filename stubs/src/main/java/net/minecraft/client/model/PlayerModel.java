// Stand-in for Minecraft: the player model, a humanoid with sleeves, trousers and jacket.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> extends HumanoidModel<T> {
    public PlayerModel(ModelPart root, boolean slim) {
        super(root);
        // Vanilla also requires ear and cloak parts, which this stub neither checks nor adds.
        for (String part : new String[] {"left_sleeve", "right_sleeve", "left_pants", "right_pants", "jacket"}) {
            root.getChild(part);
        }
    }

    public static MeshDefinition createMesh(CubeDeformation grow, boolean slim) {
        MeshDefinition mesh = createMesh(grow, 0F);
        PartDefinition root = mesh.getRoot();
        CubeDeformation outer = new CubeDeformation(grow.grow + 0.25F);
        // Vanilla also replaces the left arm and leg at texture 32,48 and 16,48, and sets slim
        // arms at y 2.5.
        float arm = slim ? 3 : 4;
        root.addOrReplaceChild("left_sleeve", CubeListBuilder.create().texOffs(48, 48).addBox(-1, -2, -2, arm, 12, 4, outer), PartPose.offset(5, 2, 0));
        root.addOrReplaceChild("right_sleeve", CubeListBuilder.create().texOffs(40, 32).addBox(1 - arm, -2, -2, arm, 12, 4, outer), PartPose.offset(-5, 2, 0));
        root.addOrReplaceChild("left_pants", CubeListBuilder.create().texOffs(0, 48).addBox(-2, 0, -2, 4, 12, 4, outer), PartPose.offset(1.9F, 12, 0));
        root.addOrReplaceChild("right_pants", CubeListBuilder.create().texOffs(0, 32).addBox(-2, 0, -2, 4, 12, 4, outer), PartPose.offset(-1.9F, 12, 0));
        root.addOrReplaceChild("jacket", CubeListBuilder.create().texOffs(16, 32).addBox(-4, 0, -2, 8, 12, 4, outer), PartPose.ZERO);
        return mesh;
    }
}
