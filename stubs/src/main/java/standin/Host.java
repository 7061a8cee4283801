// Stand-in host: boots the game with the mod, connects players, runs ticks and frames, and acts for a player.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public final class Host {
    public static MinecraftServer server;
    // The one player whose client is Minecraft.getInstance().
    public static ServerPlayer player;

    private Host() {}

    // Loads the mod once, then makes a fresh server with its levels and a fresh client.
    public static MinecraftServer start() {
        Loader.load();
        Minecraft.reset();
        player = null;
        server = new MinecraftServer();
        return server;
    }

    public static ServerPlayer connect(String name) {
        ServerLevel level = server.m_129880_(Level.f_46428_);
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        ServerPlayer joined = new ServerPlayer(server, level, id, name);
        BlockPos spawn = level.m_220360_();
        joined.setPos(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
        server.m_6846_().add(joined);
        level.m_7967_(joined);
        if (player == null) {
            player = joined;
            Minecraft mc = Minecraft.m_91087_();
            mc.f_91073_ = new ClientLevel(level);
            mc.f_91074_ = new LocalPlayer(mc.f_91073_, id, name);
            mirror();
        }
        return joined;
    }

    // n times: a server tick, then a client tick with the local player mirrored from the server.
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tick();
            mirror();
            Minecraft.m_91087_().tick();
        }
    }

    public static void frame() {
        Minecraft.m_91087_().frame();
    }

    private static void mirror() {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = mc.f_91074_;
        if (player == null || local == null) return;
        if (mc.f_91073_.m_46472_() != player.m_9236_().m_46472_()) {
            mc.f_91073_ = new ClientLevel(player.m_284548_());
            local.setLevel(mc.f_91073_);
        }
        local.setPos(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.m_21051_(Attributes.f_22276_).setBaseValue(player.m_21233_());
        local.m_21153_(player.m_21223_());
    }

    // A chat line: a command when it starts with '/', else ServerChatEvent and, unless cancelled, a broadcast.
    public static void chat(ServerPlayer sender, String line) {
        if (line.startsWith("/")) {
            server.getCommands().performCommand(sender.createCommandSourceStack(), line.substring(1));
            return;
        }
        Component message = Component.m_237113_("<" + sender.m_7755_().getString() + "> " + line);
        if (!MinecraftForge.EVENT_BUS.post(new ServerChatEvent(sender, line, message))) {
            for (ServerPlayer p : server.m_6846_().m_11314_()) p.m_213846_(message);
        }
    }

    // A right click on a block: RightClickBlock, then the block's use unless cancelled.
    public static InteractionResult useBlock(ServerPlayer user, BlockPos pos) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(user, InteractionHand.MAIN_HAND, pos))) {
            return InteractionResult.PASS;
        }
        BlockState state = user.m_9236_().m_8055_(pos);
        return state.m_60734_().m_6227_(state, user.m_9236_(), pos, user, InteractionHand.MAIN_HAND, null);
    }

    // A right click with the item in a hand; the hand then holds what the use returned.
    public static void useItem(ServerPlayer user, InteractionHand hand) {
        user.m_21008_(hand, user.m_21120_(hand).m_41720_().m_7203_(user.m_9236_(), user, hand).getObject());
    }

    public static void breakBlock(ServerPlayer user, BlockPos pos) {
        Level level = user.m_9236_();
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos), user))) {
            level.m_46953_(pos, false, user);
        }
    }

    // Death and respawn as in Forge: a new player that keeps only "PlayerPersisted" of the persistent data.
    public static ServerPlayer respawn(ServerPlayer dead) {
        ServerLevel level = server.m_129880_(dead.getRespawnDimension());
        if (level == null) level = server.m_129880_(Level.f_46428_);
        ServerPlayer born = new ServerPlayer(server, level, dead.m_20148_(), dead.m_7755_().getString());
        born.permissionLevel = dead.permissionLevel;
        born.getPersistentData().m_128365_("PlayerPersisted", dead.getPersistentData().m_128469_("PlayerPersisted"));
        BlockPos pos = dead.getRespawnPosition() != null ? dead.getRespawnPosition() : level.m_220360_();
        born.m_9158_(level.m_46472_(), dead.getRespawnPosition(), 0.0F, true, false);
        born.setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        dead.m_142687_(Entity.RemovalReason.KILLED);
        server.m_6846_().remove(dead);
        server.m_6846_().add(born);
        level.m_7967_(born);
        if (player == dead) player = born;
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(born, dead, true));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(born));
        return born;
    }
}
