// Stand-in for Minecraft: a vanilla goal the host does not run (it never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {}

    @Override
    public boolean m_8036_() { return false; }
}
