/*
 * Payload-free packet, sent to a player by DaySevenEventHandler, whose handle queues
 * CharaEffects.startJumpScare on the receiving side's main thread and then marks the packet
 * handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.CharaEffects;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StartJumpScarePacket {

    public static void encode(StartJumpScarePacket msg, FriendlyByteBuf buf) {}

    public static StartJumpScarePacket decode(FriendlyByteBuf buf) {
        return new StartJumpScarePacket();
    }

    public static void handle(StartJumpScarePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(CharaEffects::startJumpScare);
        ctx.get().setPacketHandled(true);
    }

}
