// Stand-in for Minecraft: a vanilla goal the host does not run (it never starts).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float distance) {}

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAt, float distance, float probability) {}

    @Override
    public boolean m_8036_() { return false; }
}
