// Stand-in for Minecraft: builds a part's list of boxes.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    // Each box: x, y, z, width, height, depth, u, v.
    final List<float[]> cubes = new ArrayList<>();
    private int u, v;

    public static CubeListBuilder create() {
        return new CubeListBuilder();
    }

    public CubeListBuilder texOffs(int u, int v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public CubeListBuilder addBox(float x, float y, float z, float w, float h, float d, CubeDeformation grow) {
        cubes.add(new float[] {x - grow.grow, y - grow.grow, z - grow.grow, w + 2 * grow.grow, h + 2 * grow.grow, d + 2 * grow.grow, u, v});
        return this;
    }
}
