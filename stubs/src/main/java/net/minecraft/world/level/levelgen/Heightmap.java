// Stand-in for Minecraft: heightmap kinds (spawn placement only names one).
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
