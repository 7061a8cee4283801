/*
 * Carries one player UUID, written by encode and read back by decode; handle queues
 * CharaEffects.startMusic on the receiving side's main thread and marks the packet handled.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.client.CharaEffects;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class StartMusicPacket {

    private final UUID playerId;

    public StartMusicPacket(UUID playerId) {
        this.playerId = playerId;
    }

    /**
     * writeUUID puts the id as two longs, 16 bytes, which readUUID in decode takes back in the
     * same order.
     */
    public static void encode(StartMusicPacket msg, FriendlyByteBuf buf) {
        buf.writeUUID(msg.playerId);
    }

    public static StartMusicPacket decode(FriendlyByteBuf buf) {
        return new StartMusicPacket(buf.readUUID());
    }

    public static void handle(StartMusicPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(CharaEffects::startMusic);
        ctx.get().setPacketHandled(true);
    }

}
