// Stand-in for Minecraft: who runs a command; records what it is told.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandSourceStack {
    private static final Logger LOGGER = LoggerFactory.getLogger("Console");
    public final List<Component> successes = new ArrayList<>();
    public final List<Component> failures = new ArrayList<>();
    @Nullable
    private final Entity entity;
    private final int permissionLevel;

    public CommandSourceStack(@Nullable Entity entity, MinecraftServer server, int permissionLevel) {
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    @Nullable
    public Entity m_81373_() { // getEntity
        return entity;
    }

    public boolean m_6761_(int level) { // hasPermission
        return permissionLevel >= level;
    }

    /**
     * allowLogging is ignored here; in Minecraft a true value also lets the message reach other
     * operators' chat and the log.
     */
    public void m_288197_(Supplier<Component> message, boolean allowLogging) { // sendSuccess
        tell(message.get(), successes);
    }

    public void m_81352_(Component message) { // sendFailure
        tell(message, failures);
    }

    private void tell(Component message, List<Component> list) {
        list.add(message);
        if (entity instanceof ServerPlayer player) player.m_213846_(message);
        else if (entity == null) LOGGER.info(message.getString());
    }
}
