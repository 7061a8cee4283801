/*
 * Handles an empty client-to-server request that gives the sender a tutorial book from
 * createTutorialBook and one SAVE_POINT block item. A boolean in the sender's PlayerPersisted tag
 * lets this happen only once.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.item.custom.TutorialBookItem;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class GiveTutorialBookPacket {

    public static void encode(GiveTutorialBookPacket packet, FriendlyByteBuf buffer) {}

    public static GiveTutorialBookPacket decode(FriendlyByteBuf buffer) {
        return new GiveTutorialBookPacket();
    }

    public static void handle(GiveTutorialBookPacket packet, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // A null sender skips both the gift and the flag.
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // Once per player; the flag is kept through death
                CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
                if (persisted.m_128471_("lostsoul_tutorial_given")) return;
                // The flag is set and written back before anything is given, so any repeat packet
                // returns at the check above.
                persisted.m_128379_("lostsoul_tutorial_given", true);
                player.getPersistentData().m_128365_("PlayerPersisted", persisted);

                // Give book
                ItemStack book = TutorialBookItem.createTutorialBook();
                // If m_36054_ returns false, the stack goes to m_36176_ instead.
                if (!player.m_150109_().m_36054_(book)) player.m_36176_(book, false);

                // Give save point
                ItemStack savePoint = new ItemStack(ModBlocks.SAVE_POINT.get());
                if (!player.m_150109_().m_36054_(savePoint)) player.m_36176_(savePoint, false);
            }
        });
        ctx.get().setPacketHandled(true);
    }

}
