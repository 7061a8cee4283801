/*
 * Carries one block position from client to server and, on the server thread, turns one unlock
 * item into one unlocked page of a tutorial book. handle finds the MemoryRestoreBlockEntity at
 * that position in the sender's level, reads slot 0 as the material and slot 1 as the book, and
 * looks for the first UNLOCK_ITEMS entry the material matches. On a match it replaces slot 1 with
 * the book from TutorialBookItem.unlockPage and extracts one material from slot 0; with no match,
 * or no book, both slots stay as they were.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.blockentity.custom.MemoryRestoreBlockEntity;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.item.custom.TutorialBookItem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.RegistryObject;

public class RestorePagePacket {

    // Same order as MemoryRestoreMenu.isUnlockItem: item i unlocks page 7 + i
    private static final List<RegistryObject<Item>> UNLOCK_ITEMS = List.of(
            ModItems.PIECE_MONSTER_SOUL, ModItems.LOST_MONSTER_SOUL, ModItems.COMIC_MEOW,
            ModItems.SPAGHETTI, ModItems.KETCHUP, ModItems.BUTTERSCOTCH_CINNAMON_PIE,
            ModItems.TEA_BOTTLE, ModItems.LANCE, ModItems.REAL_KNIFE);

    /**
     * The only payload: where the memory restore block is, written and read as one block position.
     */
    private final BlockPos pos;

    public RestorePagePacket(BlockPos pos) {
        this.pos = pos;
    }

    public static void encode(RestorePagePacket msg, FriendlyByteBuf buf) {
        buf.writeBlockPos(msg.pos);
    }

    public static RestorePagePacket decode(FriendlyByteBuf buf) {
        return new RestorePagePacket(buf.readBlockPos());
    }

    public static void handle(RestorePagePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Stops without change when there is no sender or the position holds no
            // MemoryRestoreBlockEntity, for example after the block was broken.
            if (player == null || !(player.m_9236_().getBlockEntity(msg.pos) instanceof MemoryRestoreBlockEntity entity)) return;

            entity.getItemHandler().ifPresent(handler -> {
                ItemStack material = handler.getStackInSlot(0);
                ItemStack book = handler.getStackInSlot(1);
                // Without a TutorialBookItem in slot 1 the material is kept, since the return
                // comes before the loop.
                if (!(book.m_41720_() instanceof TutorialBookItem)) return;

                // Item i gives page index 6 + i and key page.lostsoul.(7 + i).unlocked; for
                // example KETCHUP at i = 4 gives index 10 and key page.lostsoul.11.unlocked.
                for (int i = 0; i < UNLOCK_ITEMS.size(); i++) {
                    if (material.m_150930_(UNLOCK_ITEMS.get(i).get())) {
                        ((IItemHandlerModifiable) handler).setStackInSlot(1,
                                TutorialBookItem.unlockPage(book, 6 + i, "page.lostsoul." + (7 + i) + ".unlocked"));
                        // The material goes only after the book is replaced, one item per packet,
                        // so a stack of 3 becomes 2 and each further page needs another packet.
                        handler.extractItem(0, 1, false);
                        // Leaves the ifPresent lambda, so one packet unlocks at most one page.
                        return;
                    }
                }
            });
        });
        ctx.get().setPacketHandled(true);
    }
}
