// Stand-in for Minecraft: a block face.
package net.minecraft.core;

public enum Direction {
}
