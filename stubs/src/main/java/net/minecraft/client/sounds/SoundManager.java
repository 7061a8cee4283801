// Stand-in for Minecraft: the client's sound manager; records what plays (no audio).
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    // Every sound started, in order, and the ones not stopped since.
    public final List<SoundInstance> played = new ArrayList<>();
    public final List<SoundInstance> active = new ArrayList<>();

    public void play(SoundInstance sound) {
        played.add(sound);
        active.add(sound);
    }

    public void stop(SoundInstance sound) {
        active.remove(sound);
    }
}
