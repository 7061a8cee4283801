// Stand-in for Minecraft: a kind of status effect (only identity here).
package net.minecraft.world.effect;

public class MobEffect {
}
