// Stand-in for Minecraft: whether a tooltip is the advanced one.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
