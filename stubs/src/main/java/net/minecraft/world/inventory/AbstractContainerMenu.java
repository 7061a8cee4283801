// Stand-in for Minecraft: a menu: its type and slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    @Nullable
    private final MenuType<?> menuType;
    public final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    // True while the block at the access is still that block and the player is within 8 blocks of its centre.
    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && Math.pow(player.m_20185_() - pos.m_123341_() - 0.5, 2) + Math.pow(player.m_20186_() - pos.m_123342_() - 0.5, 2)
                + Math.pow(player.m_20189_() - pos.m_123343_() - 0.5, 2) <= 64.0, true);
    }
}
