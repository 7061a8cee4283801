// Stand-in for Minecraft: a player on the server; records what it is shown in chat and on the action bar.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerPlayer extends Player {
    private static final Logger LOGGER = LoggerFactory.getLogger("Chat");

    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_;
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public int permissionLevel;
    private final PlayerAdvancements advancements;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private BlockPos respawnPosition;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID id, String name) {
        super(level, id, name);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
        this.advancements = new PlayerAdvancements(this);
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); }

    @Override
    public MinecraftServer m_20194_() { return f_8924_; }

    public PlayerAdvancements m_8960_() { return advancements; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, f_8924_, permissionLevel); }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != m_9236_()) {
            level.m_7967_(this);
        }
        m_7678_(x, y, z, yRot, xRot);
    }

    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        // Stores only the dimension and position; angle, forced and sendMessage are ignored,
        // whereas Minecraft keeps the angle and forced flag and can send a respawn-set message.
        this.respawnDimension = dimension;
        this.respawnPosition = pos;
    }

    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }
    public BlockPos getRespawnPosition() { return respawnPosition; }

    @Override
    public void m_213846_(Component message) {
        // Keeps the message in chat and logs it instead of sending a packet to the client.
        chat.add(message);
        LOGGER.info("[{}] {}", m_7755_().getString(), message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (!actionBar) {
            m_213846_(message);
            return;
        }
        this.actionBar.add(message);
        LOGGER.info("[{} action bar] {}", m_7755_().getString(), message.getString());
    }
}
