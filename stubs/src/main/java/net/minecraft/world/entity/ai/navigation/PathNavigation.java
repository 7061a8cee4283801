// Stand-in for Minecraft: steps a mob in a straight line toward the entity it moves to, at its speed.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class PathNavigation {
    private final Mob mob;
    private Entity target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public boolean m_5624_(Entity target, double speedModifier) {
        this.target = target;
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() { target = null; }

    /**
     * Moves straight through any blocks by setting the position; the game follows a computed path
     * through its move control.
     */
    public void tick() {
        if (target == null) return;
        double step = mob.m_21051_(Attributes.f_22279_).getValue() * speedModifier;
        double dx = target.m_20185_() - mob.m_20185_();
        double dy = target.m_20186_() - mob.m_20186_();
        double dz = target.m_20189_() - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        double f = distance <= step ? 1.0D : step / distance;
        mob.setPos(mob.m_20185_() + dx * f, mob.m_20186_() + dy * f, mob.m_20189_() + dz * f);
    }
}
