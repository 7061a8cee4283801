/*
 * Carries an empty client-to-server message. For a sender in fight mode, it sends two chat lines
 * and then tries to place a YouEntity near them. A new single-thread scheduler times the lines at
 * 0 and 500 ms, and each task hands its work to player.f_8924_, so chat and spawning run there.
 * summonYouNearby tries up to 20 random spots within about 3 blocks and adds the first one that
 * m_45786_ accepts.
 */
package com.example.lostsoul.network;

import com.example.lostsoul.command.ModCommands;
import com.example.lostsoul.entity.ModEntities;
import com.example.lostsoul.entity.custom.YouEntity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.network.NetworkEvent;

public class FightChoicePacket {

    /**
     * The message has no fields, so nothing is written and decode returns a fresh empty instance.
     */
    public static void encode(FightChoicePacket msg, FriendlyByteBuf buf) {}

    public static FightChoicePacket decode(FriendlyByteBuf buf) {
        return new FightChoicePacket();
    }

    public static void handle(FightChoicePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // Only a player in fight mode, which the fight command starts, may choose
            if (player == null || player.m_21051_(Attributes.f_22276_).m_22111_(ModCommands.FIGHT_HEALTH_MODIFIER_UUID) == null) return;

            // Each accepted packet gets its own scheduler, whose thread only waits out the delays.
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

            scheduler.schedule(() -> {
                // m_213877_ is checked on the timer thread and again once the task runs on
                // f_8924_, so a change during that hand-off still skips the line.
                if (player.m_213877_()) return;
                player.f_8924_.execute(() -> {
                    if (player.m_213877_()) return;
                    player.m_213846_(Component.m_237115_("chat.lostsoul.you.line3"));
                });
            }, 0, TimeUnit.MILLISECONDS);

            scheduler.schedule(() -> {
                if (player.m_213877_()) return;
                player.f_8924_.execute(() -> {
                    if (player.m_213877_()) return;
                    player.m_213846_(Component.m_237115_("chat.lostsoul.you.line4"));
                    // Spawning comes after line4 in the same task, so the entity appears only
                    // after that line is sent.
                    summonYouNearby(player);
                });
            }, 500, TimeUnit.MILLISECONDS);
            // Queued tasks still run; the thread ends after the last one
            scheduler.shutdown();
        });
        // The packet is marked handled right away; the queued work and its delayed lines run
        // later.
        context.setPacketHandled(true);
    }

    private static void summonYouNearby(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        BlockPos center = player.m_20183_();
        RandomSource rand = level.f_46441_;

        // Example: angle 0 and dist 2.6 round to dx 3 and dz 0, while any dist under 0.5 rounds to
        // the player's own column. Y always stays at the player's block.
        for (int attempt = 0; attempt < 20; attempt++) {
            double angle = rand.m_188500_() * Math.PI * 2;
            double dist = rand.m_188500_() * 3.0;
            int dx = (int) Math.round(Math.cos(angle) * dist);
            int dz = (int) Math.round(Math.sin(angle) * dist);

            BlockPos spawnPos = center.m_7918_(dx, 0, dz);

            YouEntity you = ModEntities.YOU.get().m_20615_(level);
            // A null from m_20615_ ends the loop with nothing spawned.
            if (you == null) break;
            // The +0.5 offsets put the entity in the middle of the block, and both angles start at
            // 0.
            you.m_7678_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, 0f, 0f);
            you.m_21530_();

            // Only an entity that m_45786_ accepts is added, and the first success ends the loop;
            // after 20 failures nothing is spawned.
            if (level.m_45786_(you)) {
                level.m_7967_(you);
                break;
            }
        }
    }

}
