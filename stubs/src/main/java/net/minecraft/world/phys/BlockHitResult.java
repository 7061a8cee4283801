// Stand-in for Minecraft: a hit on a block face (only passed along here).
package net.minecraft.world.phys;

public class BlockHitResult {
}
