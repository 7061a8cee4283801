// Stand-in for Minecraft: the players on the server.
package net.minecraft.server.players;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    // getPlayers
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public void add(ServerPlayer player) {
        players.add(player);
    }

    // Takes the player off the list and out of its level.
    public void remove(ServerPlayer player) {
        players.remove(player);
        if (!player.m_213877_()) player.m_146870_();
    }
}
