/*
 * Carries one player UUID, written by encode and read back by decode; handle queues
 * CharaEffects.stopMusic on the receiving side's main thread and marks the packet handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.CharaEffects;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StopMusicPacket {

    private final UUID playerId;

    public StopMusicPacket(UUID playerId) {
        this.playerId = playerId;
    }

    /**
     * The id travels as two longs, 16 bytes, which decode reads back with readUUID.
     */
    public static void encode(StopMusicPacket msg, FriendlyByteBuf buf) {
        buf.writeUUID(msg.playerId);
    }

    public static StopMusicPacket decode(FriendlyByteBuf buf) {
        return new StopMusicPacket(buf.readUUID());
    }

    public static void handle(StopMusicPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(CharaEffects::stopMusic);
        ctx.get().setPacketHandled(true);
    }

}
