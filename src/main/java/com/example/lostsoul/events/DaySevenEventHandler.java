/*
 * Sends one StartJumpScarePacket to the given server player through ModMessages; on arrival that
 * packet queues CharaEffects.startJumpScare.
 */
package com.example.lostsoul.events;

import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.network.StartJumpScarePacket;

import net.minecraft.server.level.ServerPlayer;

public class DaySevenEventHandler {

    public static void triggerEventForPlayer(ServerPlayer player) {
        ModMessages.sendToPlayer(new StartJumpScarePacket(), player);
    }
}
