// Stand-in for Minecraft: a wither skull; it keeps its heading and owner and does not fly.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class WitherSkull extends Entity {
    private Entity owner;

    public WitherSkull(EntityType<? extends WitherSkull> type, Level level) {
        super(type, level);
    }

    public WitherSkull(Level level, LivingEntity shooter, double dx, double dy, double dz) {
        this(EntityType.WITHER_SKULL, level);
        setPos(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        m_6686_(dx, dy, dz, 1.0F, 0.0F);
    }

    public void m_5602_(Entity owner) { this.owner = owner; }
    public Entity getOwner() { return owner; }
    /**
     * The flag is dropped here; the game stores it on the skull.
     */
    public void m_37629_(boolean dangerous) {}

    public void m_6686_(double dx, double dy, double dz, float velocity, float inaccuracy) {
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        m_20334_(dx / length * velocity, dy / length * velocity, dz / length * velocity);
    }
}
