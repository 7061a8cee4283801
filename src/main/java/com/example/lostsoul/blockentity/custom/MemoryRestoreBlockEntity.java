/*
 * Holds a two-slot item store for the memory-restore block and acts as the menu provider, building
 * a MemoryRestoreMenu over itself. It writes the slots to and reads them from NBT under the
 * "Inventory" key. Any slot change marks the block entity changed, so the world knows to save it.
 */
package com.example.lostsoul.blockentity.custom;

import com.example.lostsoul.blockentity.ModBlockEntities;
import com.example.lostsoul.screen.MemoryRestoreMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;

public class MemoryRestoreBlockEntity extends BlockEntity implements MenuProvider {
    // Slot 0 holds the material, slot 1 the book
    private final ItemStackHandler itemHandler = new ItemStackHandler(2) {
        @Override
        protected void onContentsChanged(int slot) {
            // Without setChanged the chunk is not flagged as modified, and slot edits could be
            // lost when it unloads.
            setChanged();
        }
    };
    /**
     * One LazyOptional wrapping the single handler; every caller of getItemHandler gets this same
     * instance.
     */
    private final LazyOptional<IItemHandler> lazyItemHandler = LazyOptional.of(() -> itemHandler);

    public MemoryRestoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.MEMORY_RESTORE_BE.get(), pos, state);
    }

    public LazyOptional<IItemHandler> getItemHandler() {
        return lazyItemHandler;
    }

    @Override
    public @NotNull Component m_5446_() {
        // The display name reuses the block's translation key, so the menu title matches the block
        // name.
        return Component.m_237115_("block.lostsoul.memory_restore_block");
    }

    @Override
    public AbstractContainerMenu createMenu(int id, @NotNull Inventory inventory, @NotNull Player player) {
        // The menu is given this block entity, so it works directly on the same item handler.
        return new MemoryRestoreMenu(id, inventory, this);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag) {
        super.saveAdditional(tag);
        tag.m_128365_("Inventory", itemHandler.serializeNBT());
    }

    @Override
    public void load(@NotNull CompoundTag tag) {
        super.load(tag);
        // Reads back the key that saveAdditional writes; the two key names must stay equal or
        // saved items vanish on load.
        itemHandler.deserializeNBT(tag.m_128469_("Inventory"));
    }
}
