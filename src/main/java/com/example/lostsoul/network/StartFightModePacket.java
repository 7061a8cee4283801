/*
 * Payload-free packet handled on the client: handle queues a call that opens a new FightScreen
 * through Minecraft.m_91087_().m_91152_, then marks the packet handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.gui.FightScreen;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StartFightModePacket {

    public static void encode(StartFightModePacket msg, FriendlyByteBuf buf) {}

    public static StartFightModePacket decode(FriendlyByteBuf buf) {
        return new StartFightModePacket();
    }

    public static void handle(StartFightModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Each arrival builds a fresh FightScreen rather than reusing an open one.
        ctx.get().enqueueWork(() -> Minecraft.m_91087_().m_91152_(new FightScreen()));
        ctx.get().setPacketHandled(true);
    }

}
