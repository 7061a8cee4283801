// Stand-in for Minecraft: makes the nearest living entity of a class within follow range the mob's target.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetClass;
    private LivingEntity found;

    /**
     * mustSee is ignored here; the game then requires line of sight.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetClass, boolean mustSee) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    private double range() { return mob.m_21051_(Attributes.f_22277_).getValue(); }

    /**
     * Searches on every call; the game searches only at random, about one tick in ten.
     */
    @Override
    public boolean m_8036_() {
        found = null;
        double best = range() * range();
        for (Entity e : mob.m_9236_().entities()) {
            if (e != mob && targetClass.isInstance(e) && e.m_6084_() && !e.m_5833_() && mob.m_20280_(e) <= best) {
                best = mob.m_20280_(e);
                found = (LivingEntity) e;
            }
        }
        return found != null;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        return target != null && target.m_6084_() && mob.m_20280_(target) <= range() * range();
    }

    @Override
    public void m_8056_() { mob.m_6710_(found); }

    @Override
    public void m_8041_() { mob.m_6710_(null); }
}
