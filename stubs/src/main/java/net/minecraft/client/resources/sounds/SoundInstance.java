// Stand-in for Minecraft: a sound that the client plays.
package net.minecraft.client.resources.sounds;

public interface SoundInstance {
}
