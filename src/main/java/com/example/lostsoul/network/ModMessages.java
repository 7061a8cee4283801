/*
 * Owns one SimpleChannel named lostsoul:warnings and gives each message class a numeric id in
 * registration order. Client and server accept each other only when both report protocol version
 * 1, because both checks compare against the same string. register must run before anything is
 * sent. sendToPlayer wraps INSTANCE.send for a single ServerPlayer target.
 */
package com.example.lostsoul.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {

    /**
     * Changing this value makes peers that still hold the old value fail the equals checks below.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("lostsoul", "warnings"), () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * It goes up once per registration, so ids run from 0 to 14 in the order listed; a second call
     * to register would carry on from 15.
     */
    private static int packetId = 0;

    /**
     * Both sides must register the same classes in the same order, because each packet's id comes
     * from its place in this list. For example, GiveTutorialBookPacket is 5 and FightChoicePacket
     * is 14, and inserting a line shifts every id after it.
     */
    public static void register() {
        INSTANCE.registerMessage(packetId++, StartMusicPacket.class,
                StartMusicPacket::encode, StartMusicPacket::decode, StartMusicPacket::handle);
        INSTANCE.registerMessage(packetId++, StopMusicPacket.class,
                StopMusicPacket::encode, StopMusicPacket::decode, StopMusicPacket::handle);
        INSTANCE.registerMessage(packetId++, StartOverlayPacket.class,
                StartOverlayPacket::encode, StartOverlayPacket::decode, StartOverlayPacket::handle);
        INSTANCE.registerMessage(packetId++, StopOverlayPacket.class,
                StopOverlayPacket::encode, StopOverlayPacket::decode, StopOverlayPacket::handle);
        INSTANCE.registerMessage(packetId++, ClearAllOverlaysPacket.class,
                ClearAllOverlaysPacket::encode, ClearAllOverlaysPacket::decode, ClearAllOverlaysPacket::handle);
        INSTANCE.registerMessage(packetId++, GiveTutorialBookPacket.class,
                GiveTutorialBookPacket::encode, GiveTutorialBookPacket::decode, GiveTutorialBookPacket::handle);
        INSTANCE.registerMessage(packetId++, RestorePagePacket.class,
                RestorePagePacket::encode, RestorePagePacket::decode, RestorePagePacket::handle);
        INSTANCE.registerMessage(packetId++, ShowWarningPacket.class,
                ShowWarningPacket::encode, ShowWarningPacket::decode, ShowWarningPacket::handle);
        INSTANCE.registerMessage(packetId++, StartFightModePacket.class,
                StartFightModePacket::encode, StartFightModePacket::decode, StartFightModePacket::handle);
        INSTANCE.registerMessage(packetId++, ExitFightModePacket.class,
                ExitFightModePacket::encode, ExitFightModePacket::decode, ExitFightModePacket::handle);
        INSTANCE.registerMessage(packetId++, DamagePlayerPacket.class,
                DamagePlayerPacket::encode, DamagePlayerPacket::decode, DamagePlayerPacket::handle);
        INSTANCE.registerMessage(packetId++, StartJumpScarePacket.class,
                StartJumpScarePacket::encode, StartJumpScarePacket::decode, StartJumpScarePacket::handle);
        INSTANCE.registerMessage(packetId++, SyncLVSystemPacket.class,
                SyncLVSystemPacket::encode, SyncLVSystemPacket::decode, SyncLVSystemPacket::handle);
        INSTANCE.registerMessage(packetId++, StartTerrorEventPacket.class,
                StartTerrorEventPacket::encode, StartTerrorEventPacket::decode, StartTerrorEventPacket::handle);
        INSTANCE.registerMessage(packetId++, FightChoicePacket.class,
                FightChoicePacket::encode, FightChoicePacket::decode, FightChoicePacket::handle);
    }

    /**
     * Uses PacketDistributor.PLAYER, so only the given player receives it; the packet should be an
     * instance of a class registered above.
     */
    public static void sendToPlayer(Object packet, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

}
