// Stand-in for Minecraft: the vanilla effects the mod names.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19611_ = new MobEffect(); // NIGHT_VISION
    public static final MobEffect f_19614_ = new MobEffect(); // POISON
}
