// Stand-in for Minecraft: a sound event played once at a spot (or everywhere).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public class SimpleSoundInstance implements SoundInstance {
    public final SoundEvent sound;

    public SimpleSoundInstance(SoundEvent sound, SoundSource source, float volume, float pitch, double x, double y, double z) {
        this.sound = sound;
    }

    // Music: everywhere, in the music category.
    public static SimpleSoundInstance forMusic(SoundEvent sound) {
        return new SimpleSoundInstance(sound, SoundSource.MUSIC, 1F, 1F, 0, 0, 0);
    }
}
