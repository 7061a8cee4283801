/*
 * Payload-free packet: encode writes nothing and decode builds a fresh instance, while handle
 * queues CharaEffects.clearOverlays on the receiving side's main thread and then marks the packet
 * handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.CharaEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ClearAllOverlaysPacket {

    public static void encode(ClearAllOverlaysPacket msg, FriendlyByteBuf buf) {}

    public static ClearAllOverlaysPacket decode(FriendlyByteBuf buf) {
        return new ClearAllOverlaysPacket();
    }

    public static void handle(ClearAllOverlaysPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(CharaEffects::clearOverlays);
        ctx.get().setPacketHandled(true);
    }

}
