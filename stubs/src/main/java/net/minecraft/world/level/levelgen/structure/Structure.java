// Stand-in for Minecraft: a structure type (only a tag's element type here).
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
