// Stand-in for Minecraft: a player's connection on the server side.
package net.minecraft.server.network;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    private final MinecraftServer server;
    public final ServerPlayer player;
    // Why the player was disconnected (null while connected).
    @Nullable
    public Component disconnectReason;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    // disconnect: removes the player from the server, once
    public void m_9942_(Component reason) {
        if (disconnectReason != null) return;
        disconnectReason = reason;
        server.m_6846_().remove(player);
    }
}
