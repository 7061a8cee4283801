// Stand-in for Minecraft: a baked model part: its boxes, pose and named children (data only).
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    // Each box: x, y, z, width, height, depth, u, v.
    public final List<float[]> cubes;
    public final PartPose pose;
    public final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, PartPose pose, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.pose = pose;
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart part = children.get(name);
        if (part == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return part;
    }
}
