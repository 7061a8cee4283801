/*
 * Payload-free packet handled on the client: handle queues a call that opens a new
 * DisclaimerScreen through Minecraft.m_91087_().m_91152_, then marks the packet handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.gui.DisclaimerScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ShowWarningPacket {

    public static void encode(ShowWarningPacket msg, FriendlyByteBuf buf) {}

    /**
     * Nothing was written by encode, so nothing is read here.
     */
    public static ShowWarningPacket decode(FriendlyByteBuf buf) {
        return new ShowWarningPacket();
    }

    public static void handle(ShowWarningPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91152_(new DisclaimerScreen()));
        ctx.get().setPacketHandled(true);
    }

}
