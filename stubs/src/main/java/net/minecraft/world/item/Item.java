// Stand-in for Minecraft/Forge: an item kind; stacks of it are ItemStacks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    // Each block's item, filled by BlockItem.
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final int maxDamage;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /**
     * Always false here; the game shows the glint for enchanted stacks.
     */
    public boolean m_5812_(ItemStack stack) { // isFoil
        return false;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) { // appendHoverText
    }

    public boolean m_142522_(ItemStack stack) { // isBarVisible
        return stack.isDamaged();
    }

    public boolean isDamageable(ItemStack stack) {
        return maxDamage > 0;
    }

    public int getMaxDamage(ItemStack stack) {
        return maxDamage;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    @Override
    public String toString() {
        return String.valueOf(ForgeRegistries.ITEMS.getKey(this));
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties m_41487_(int size) { // stacksTo
            maxStackSize = size;
            return this;
        }

        public Properties durability(int damage) { // also stacks to 1
            maxDamage = damage;
            maxStackSize = 1;
            return this;
        }

        /**
         * Ignored here; the game keeps such items from burning in fire and lava.
         */
        public Properties m_41486_() { // fireResistant
            return this;
        }

        /**
         * Ignored here; in Forge it stops the item being repaired.
         */
        public Properties setNoRepair() {
            return this;
        }
    }
}
