// Stand-in for Minecraft: a registry type, only used as a key's type here.
package net.minecraft.core;

public interface Registry<T> {
}
