// Stand-in for Minecraft: makes the damage sources that are used.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269425_() { return new DamageSource("magic", null); }
    public DamageSource generic() { return new DamageSource("generic", null); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player); }
}
