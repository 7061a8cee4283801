// Stand-in for Forge: an item handler over a fixed list of stacks, saved as NBT.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        // A plain ArrayList here accepts null stacks, unlike Forge's NonNullList, which rejects
        // them.
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount == 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int toExtract = Math.min(amount, existing.getMaxStackSize());
        if (existing.m_41613_() <= toExtract) {
            if (simulate) return existing.m_41777_();
            stacks.set(slot, ItemStack.EMPTY);
            onContentsChanged(slot);
            return existing;
        }
        if (!simulate) {
            stacks.set(slot, existing.copyWithCount(existing.m_41613_() - toExtract));
            onContentsChanged(slot);
        }
        return existing.copyWithCount(toExtract);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }

    // {Items: [{Slot, id, Count, tag?}...], Size}
    public CompoundTag serializeNBT() {
        ListTag list = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).isEmpty()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            list.add(stacks.get(i).save(item));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", list);
        nbt.m_128405_("Size", stacks.size());
        return nbt;
    }

    /**
     * Unlike Forge, which ends loading with an onLoad() call that subclasses may override, this
     * stub has no such hook.
     */
    public void deserializeNBT(CompoundTag nbt) {
        int size = nbt.contains("Size") ? nbt.m_128451_("Size") : stacks.size();
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
        ListTag list = nbt.m_128437_("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag item = list.getCompound(i);
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < size) stacks.set(slot, ItemStack.of(item));
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
