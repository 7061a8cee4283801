// Stand-in for Minecraft: what dealt damage, and who caused it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity causingEntity;

    public DamageSource(String msgId, Entity causingEntity) {
        this.causingEntity = causingEntity;
    }

    public Entity m_7639_() { return causingEntity; }
}
