// Stand-in for Minecraft: where and how a block is being placed.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
