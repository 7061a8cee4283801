/*
 * Defines a monster entity with no behaviour of its own: the constructor forwards type and level
 * to Monster, and createAttributes returns the builder from Monster.m_33035_ with nothing added or
 * changed.
 */
package com.example.lostsoul.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/**
 * The man in the fog (Steve): a plain monster.
 */
public class SteveEntity extends Monster {

    public SteveEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_();
    }
}
