// Stand-in for Minecraft: the sounds of a block (no sound output here, so only identity).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56740_ = new SoundType(); // GRASS
    public static final SoundType f_56742_ = new SoundType(); // STONE
    public static final SoundType f_56743_ = new SoundType(); // METAL
    public static final SoundType f_56747_ = new SoundType(); // SNOW
}
