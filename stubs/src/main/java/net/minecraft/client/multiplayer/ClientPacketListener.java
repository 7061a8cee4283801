// Stand-in for Minecraft: the client's side of the game connection.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;

public class ClientPacketListener {
    private final Connection connection = new Connection();

    public Connection m_104910_() {
        return connection;
    }
}
