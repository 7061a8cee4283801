// Stand-in for Minecraft: how a block reacts to a piston.
package net.minecraft.world.level.material;

public enum PushReaction {
    DESTROY
}
