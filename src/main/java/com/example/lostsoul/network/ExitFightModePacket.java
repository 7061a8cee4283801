/*
 * Ends fight mode for the sending client: on the server thread it removes the modifier with
 * ModCommands.FIGHT_HEALTH_MODIFIER_UUID from the sender's f_22276_ attribute, then clamps
 * m_21223_ down to m_21233_. Nothing is read from the buffer, so every instance is the same.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.command.ModCommands;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;

public class ExitFightModePacket {

    public static void encode(ExitFightModePacket msg, FriendlyByteBuf buf) {}

    public static ExitFightModePacket decode(FriendlyByteBuf buf) {
        return new ExitFightModePacket();
    }

    public static void handle(ExitFightModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            // Takes back the fight boost that ModCommands gave
            var attr = player.m_21051_(Attributes.f_22276_);
            // When the sender has no such attribute instance the removal is skipped, but the clamp
            // below still runs.
            if (attr != null) {
                attr.m_22120_(ModCommands.FIGHT_HEALTH_MODIFIER_UUID);
            }
            // Comes after the removal so it compares against m_21233_ without the modifier; for
            // example 30 against 20 is set to 20, while 15 against 20 is left as it is.
            if (player.m_21223_() > player.m_21233_()) {
                player.m_21153_(player.m_21233_());
            }
        });
        ctx.get().setPacketHandled(true);
    }

}
