// Stand-in for Minecraft: a level as seen by spawn rules and events.
package net.minecraft.world.level;

public interface LevelAccessor extends LevelReader {
}
