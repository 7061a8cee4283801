// Stand-in for Forge: opens a menu on the server and, for the connected player, its screen on the client.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import standin.Host;

public class NetworkHooks {
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        openScreen(player, provider, buf -> buf.writeBlockPos(pos));
    }

    // The server menu is made now; the client one on the client's next tick, from the written data, and its screen opened.
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int id = containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(id, player.m_150109_(), player);
        if (menu == null || player != Host.player) return;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraDataWriter.accept(buf);
        MenuType<?> type = menu.getType();
        Component title = provider.m_5446_();
        Minecraft mc = Minecraft.m_91087_();
        mc.execute(() -> MenuScreens.open(type, type.create(id, mc.f_91074_.m_150109_(), buf), title));
    }
}
