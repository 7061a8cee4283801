/*
 * Payload-free packet: encode and decode carry nothing, and handle queues TerrorEvent.startEvent
 * on the receiving side's main thread, then marks the packet handled right away.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.event.TerrorEvent;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StartTerrorEventPacket {

    public static void encode(StartTerrorEventPacket msg, FriendlyByteBuf buf) {}

    public static StartTerrorEventPacket decode(FriendlyByteBuf buf) {
        return new StartTerrorEventPacket();
    }

    public static void handle(StartTerrorEventPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Client: starts typing the terror text into the chat screen
        ctx.get().enqueueWork(TerrorEvent::startEvent);
        ctx.get().setPacketHandled(true);
    }

}
