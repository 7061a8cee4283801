/*
 * Payload-free packet a client sends to hurt itself: on the server thread handle applies 1.0 from
 * the level's generic damage source to the sender through m_6469_, and marks the packet handled at
 * once.
 */
package com.example.lostsoul.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class DamagePlayerPacket {

    public static void encode(DamagePlayerPacket msg, FriendlyByteBuf buf) {}

    public static DamagePlayerPacket decode(FriendlyByteBuf buf) {
        return new DamagePlayerPacket();
    }

    public static void handle(DamagePlayerPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender is null for a packet that did not come from a client connection, and then
            // no damage is dealt.
            if (player != null) {
                // A hit in a fight screen costs 1 health
                player.m_6469_(player.m_9236_().m_269111_().generic(), 1.0F);
            }
        });
        ctx.get().setPacketHandled(true);
    }

}
