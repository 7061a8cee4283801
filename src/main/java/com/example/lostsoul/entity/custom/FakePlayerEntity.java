/*
 * Defines an entity with no behaviour of its own on top of AmbientCreature: the constructor
 * forwards type and level unchanged, and createAttributes returns the builder from
 * AmbientCreature.m_21552_ with nothing added.
 */
package com.example.lostsoul.entity.custom;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.level.Level;

/**
 * The ghost: a plain creature of a player's size.
 */
public class FakePlayerEntity extends AmbientCreature {

    public FakePlayerEntity(EntityType<? extends AmbientCreature> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AmbientCreature.m_21552_();
    }
}
