/*
 * Carries two ints, exp then lv, from server to client and copies them into the local player's
 * LV_CAPABILITY. The encode and decode steps keep the same field order. The ModSounds.LEVEL_UP
 * sound plays only when the incoming lv is higher than the stored one.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.capability.ModCapabilities;
import com.example.lostsoul.sound.ModSounds;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public class SyncLVSystemPacket {

    private final int exp;
    private final int lv;

    public SyncLVSystemPacket(int exp, int lv) {
        this.exp = exp;
        this.lv = lv;
    }

    public static void encode(SyncLVSystemPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.exp);
        buf.writeInt(msg.lv);
    }

    public static SyncLVSystemPacket decode(FriendlyByteBuf buf) {
        // Java evaluates arguments left to right, so the first int read becomes exp, matching the
        // order in encode.
        return new SyncLVSystemPacket(buf.readInt(), buf.readInt());
    }

    public static void handle(SyncLVSystemPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Uses the client-only Minecraft class, so this handler runs on the receiving client;
            // a null f_91074_ drops the values.
            Player player = Minecraft.m_91087_().f_91074_;

            if (player != null) {
                player.getCapability(ModCapabilities.LV_CAPABILITY)
                        .ifPresent(lvCap -> {
                            // oldLV is read before setLV so the comparison sees the previous
                            // level. For example, with 2 stored, an msg.lv of 3 plays the sound,
                            // while 2 or 1 does not.
                            int oldLV = lvCap.getLV();

                            lvCap.setExp(msg.exp);
                            lvCap.setLV(msg.lv);

                            if (msg.lv > oldLV)
                                player.m_6330_(ModSounds.LEVEL_UP.get(), SoundSource.PLAYERS, 1f, 1f);

                        });
            }
        });

        ctx.get().setPacketHandled(true);
    }

}
