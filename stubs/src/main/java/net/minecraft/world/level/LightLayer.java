// Stand-in for Minecraft: the two light layers.
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}
