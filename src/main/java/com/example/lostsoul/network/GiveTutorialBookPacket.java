package com.example.lostsoul.network;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.item.custom.TutorialBookItem;

import java.util.function.Supplier;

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
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                // Give book
                ItemStack book = TutorialBookItem.createTutorialBook();
                player.m_150109_().m_36054_(book);

                // Give save point
                ItemStack save_point = new ItemStack(ModBlocks.SAVE_POINT.get());
                player.m_150109_().m_36054_(save_point);
            }
        });
        ctx.get().setPacketHandled(true);
    }

}
