/*
 * Backs the memory restore screen: a material slot that accepts nine listed items, a book slot
 * that accepts only the tutorial book, then the player's 27 main and 9 hotbar slots. The client
 * and server constructors both end in the block-entity constructor; the client first resolves the
 * block position sent in the buffer. Shift-click moves are switched off, and restorePage asks the
 * server to act once both machine slots hold items.
 */
package com.example.lostsoul.screen;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.blockentity.custom.MemoryRestoreBlockEntity;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.network.RestorePagePacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

public class MemoryRestoreMenu extends AbstractContainerMenu {
    private final MemoryRestoreBlockEntity blockEntity;
    private final ContainerLevelAccess levelAccess;

    // 客户端构造（接收 FriendlyByteBuf）
    public MemoryRestoreMenu(int windowId, Inventory playerInv, FriendlyByteBuf extraData) {
        // The buffer's first value must be the block position, which is looked up in the client's
        // own level; if no block entity is found there, or one of another type, the constructor
        // below fails on its cast or its getLevel call.
        this(windowId, playerInv, playerInv.player.level().getBlockEntity(extraData.readBlockPos()));
    }

    // 服务端构造（接收 BlockEntity）
    public MemoryRestoreMenu(int windowId, Inventory playerInv, BlockEntity blockEntity) {
        super(ModMenuTypes.MEMORY_RESTORE_MENU.get(), windowId);
        this.blockEntity = (MemoryRestoreBlockEntity) blockEntity;
        this.levelAccess = ContainerLevelAccess.create(
                blockEntity.getLevel(),
                blockEntity.getBlockPos()
        );

        // getMaterialStack and getBookStack read menu indices 0 and 1, so these two slots must be
        // added before any player slot; if the handler is absent, those indices fall on inventory
        // slots instead.
        this.blockEntity.getItemHandler().ifPresent(handler -> {
            // 材料槽位（索引0）
            this.addSlot(new SlotItemHandler(handler, 0, 27, 47) {
                @Override
                public boolean mayPlace(@NotNull ItemStack stack) {
                    Item item = stack.getItem();
                    return isUnlockItem(item);
                }
            });

            // 书槽位（索引1）
            this.addSlot(new SlotItemHandler(handler, 1, 76, 47) {
                @Override
                public boolean mayPlace(@NotNull ItemStack stack) {
                    return stack.is(ModItems.TUTORIAL_BOOK.get());
                }
            });
        });

        // 玩家物品栏
        for(int row = 0; row < 3; ++row) {
            for(int col = 0; col < 9; ++col) {
                this.addSlot(new Slot(
                        playerInv,
                        col + row * 9 + 9,
                        8 + col * 18,
                        84 + row * 18
                ));
            }
        }

        // 玩家热键栏
        for(int col = 0; col < 9; ++col) {
            // Hotbar indices 0 to 8 sit at y = 142, 22 pixels below the last main row at y = 120.
            this.addSlot(new Slot(
                    playerInv,
                    col,
                    8 + col * 18,
                    142
            ));
        }
    }

    private boolean isUnlockItem(Item item) {
        return item == ModItems.PIECE_MONSTER_SOUL.get() ||
               item == ModItems.LOST_MONSTER_SOUL.get() ||
               item == ModItems.COMIC_MEOW.get() ||
               item == ModItems.SPAGHETTI.get() ||
               item == ModItems.KETCHUP.get() ||
               item == ModItems.BUTTERSCOTCH_CINNAMON_PIE.get() ||
               item == ModItems.TEA_BOTTLE.get() ||
               item == ModItems.LANCE.get() ||
               item == ModItems.REAL_KNIFE.get();

    }


    /**
     * Returning EMPTY tells the caller nothing moved, so shift-clicking any slot leaves every
     * stack in place.
     */
    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int slotIndex) {
        // 禁用shift点击功能直接返回空
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return stillValid(levelAccess, player, ModBlocks.MEMORY_RESTORE_BLOCK.get());
    }

    /**
     * Checks only that both slots are non-empty, not the kind or count of their items, before
     * sending the block position in a RestorePagePacket.
     */
    public void restorePage() {
        ItemStack materialStack = getMaterialStack();
        ItemStack bookStack = getBookStack();

        if(!materialStack.isEmpty() && !bookStack.isEmpty()) {
            // 客户端发送修复请求
            ModMessages.INSTANCE.sendToServer(new RestorePagePacket(
                    blockEntity.getBlockPos()));
        }
    }

    public ItemStack getMaterialStack() {
        return slots.get(0).getItem();
    }

    public ItemStack getBookStack() {
        return slots.get(1).getItem();
    }
}
