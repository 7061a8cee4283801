// Stand-in for Minecraft: something that opens a menu with a title.
package net.minecraft.world;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public interface MenuProvider {
    Component m_5446_(); // getDisplayName

    @Nullable
    AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player);
}
