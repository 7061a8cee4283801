// Stand-in for Minecraft: how much a box is grown on each side.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    public static final CubeDeformation NONE = new CubeDeformation(0F);
    public final float grow;

    public CubeDeformation(float grow) {
        this.grow = grow;
    }
}
