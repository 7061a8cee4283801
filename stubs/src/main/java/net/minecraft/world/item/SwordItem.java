// Stand-in for Minecraft: a sword of some tier (durability from the tier unless set).
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(properties.maxDamage == 0 ? properties.durability(tier.m_6609_()) : properties);
    }
}
