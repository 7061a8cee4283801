/*
 * Carries one player UUID to the receiving side, where handle queues CharaEffects.showOverlay with
 * that id on the main thread and marks the packet handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.CharaEffects;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StartOverlayPacket {

    private final UUID playerId;

    public StartOverlayPacket(UUID playerId) {
        this.playerId = playerId;
    }

    public static void encode(StartOverlayPacket msg, FriendlyByteBuf buf) {
        buf.writeUUID(msg.playerId);
    }

    public static StartOverlayPacket decode(FriendlyByteBuf buf) {
        return new StartOverlayPacket(buf.readUUID());
    }

    public static void handle(StartOverlayPacket msg, Supplier<NetworkEvent.Context> ctx) {
        // The lambda reads msg.playerId when the queued work runs, so the decoded message must
        // stay as built by decode.
        ctx.get().enqueueWork(() -> CharaEffects.showOverlay(msg.playerId));
        ctx.get().setPacketHandled(true);
    }

}
