// Stand-in for Minecraft: the entities of a level.
package net.minecraft.world.level.entity;

public interface LevelEntityGetter<T> {
    // getAll
    Iterable<T> m_142273_();
}
