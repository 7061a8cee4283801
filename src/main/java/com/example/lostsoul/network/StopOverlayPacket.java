/*
 * Carries one player UUID to the receiving side, where handle queues CharaEffects.hideOverlay with
 * that id on the main thread and marks the packet handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.CharaEffects;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StopOverlayPacket {

    private final UUID playerId;

    public StopOverlayPacket(UUID playerId) {
        this.playerId = playerId;
    }

    public static void encode(StopOverlayPacket msg, FriendlyByteBuf buf) {
        buf.writeUUID(msg.playerId);
    }

    public static StopOverlayPacket decode(FriendlyByteBuf buf) {
        return new StopOverlayPacket(buf.readUUID());
    }

    public static void handle(StopOverlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // Uses the same id field as StartOverlayPacket, so a show and a hide for one player are
        // matched by UUID.
        ctx.get().enqueueWork(() -> CharaEffects.hideOverlay(msg.playerId));
        ctx.get().setPacketHandled(true);
    }

}
