// Stand-in for Minecraft: the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener f_108617_ = new ClientPacketListener();

    public LocalPlayer(ClientLevel level, UUID id, String name) {
        super(level, id, name);
    }

    // Plays the sound to this client only.
    @Override
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        Minecraft.m_91087_().getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, m_20185_(), m_20186_(), m_20189_()));
    }

    // Shown in this client's chat.
    @Override
    public void m_213846_(Component message) {
        Minecraft.m_91087_().chat.add(message);
    }

    // Closes the open screen (and with it the container).
    @Override
    public void m_6915_() {
        Minecraft.m_91087_().m_91152_(null);
    }
}
