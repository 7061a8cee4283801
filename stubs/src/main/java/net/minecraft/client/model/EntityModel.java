// Stand-in for Minecraft: a model for an entity (nothing is drawn).
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
}
