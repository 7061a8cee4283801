// Stand-in for Minecraft: a player's 36 slots (0-8 the hotbar) and off-hand slot.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int OFFHAND_SLOT = 40;
    public final Player player;
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public final List<ItemStack> offhand = new ArrayList<>(Collections.nCopies(1, ItemStack.EMPTY));
    public int selected;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    // Slots 0-35 are items, 40 the off-hand.
    public ItemStack getItem(int slot) {
        return slot == OFFHAND_SLOT ? offhand.get(0) : items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot == OFFHAND_SLOT) offhand.set(0, stack);
        else items.set(slot, stack);
    }

    // Empties every slot, answering the stacks that were there.
    public List<ItemStack> removeAll() {
        List<ItemStack> out = new ArrayList<>();
        for (List<ItemStack> part : List.of(items, offhand)) {
            for (int i = 0; i < part.size(); i++) {
                if (!part.get(i).isEmpty()) out.add(part.get(i));
                part.set(i, ItemStack.EMPTY);
            }
        }
        return out;
    }

    // add: merges into matching stacks (selected, off-hand, then the rest), then fills empty slots;
    // takes from the given stack and answers whether anything was taken.
    public boolean m_36054_(ItemStack stack) {
        if (stack.isEmpty()) return false;
        int before = stack.m_41613_();
        List<Integer> order = new ArrayList<>(List.of(selected, OFFHAND_SLOT));
        for (int i = 0; i < 36; i++) order.add(i);
        for (int i : order) {
            ItemStack s = getItem(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameTags(s, stack)) {
                int n = Math.min(stack.m_41613_(), s.getMaxStackSize() - s.m_41613_());
                if (n > 0) {
                    s.grow(n);
                    stack.m_41774_(n);
                }
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                int n = Math.min(stack.m_41613_(), stack.getMaxStackSize());
                items.set(i, stack.copyWithCount(n));
                stack.m_41774_(n);
            }
        }
        return stack.m_41613_() < before;
    }
}
