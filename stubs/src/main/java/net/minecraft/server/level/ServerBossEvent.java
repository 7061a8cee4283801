// Stand-in for Minecraft: a boss bar shown to a set of players.
package net.minecraft.server.level;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new CopyOnWriteArraySet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name);
    }

    // addPlayer
    public void m_6543_(ServerPlayer player) {
        players.add(player);
    }

    // removePlayer
    public void m_6539_(ServerPlayer player) {
        players.remove(player);
    }

    // removeAllPlayers
    public void m_7706_() {
        players.clear();
    }

    // setVisible
    public void m_8321_(boolean visible) {
    }
}
