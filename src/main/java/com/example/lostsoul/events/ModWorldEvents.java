/*
 * Places one new Chara Error in the player's server level, offset from the player by
 * SPAWN_DISTANCE along the first coordinate only.
 */
package com.example.lostsoul.events;

import com.example.lostsoul.entity.ModEntities;
import com.example.lostsoul.entity.custom.CharaErrorEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class ModWorldEvents {

    private static final double SPAWN_DISTANCE = 5.0;

    /**
     * Spawns a Chara Error a few blocks east of the player.
     */
    public static void triggerForPlayer(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        CharaErrorEntity chara = ModEntities.CHARA_ERROR.get().m_20615_(level);
        // m_20615_ can give null, and then nothing is placed.
        if (chara == null) return;

        // For example, a player at 10, 64, 3 gets the entity at 15, 64, 3, with both trailing
        // arguments 0.
        chara.m_7678_(player.m_20185_() + SPAWN_DISTANCE, player.m_20186_(), player.m_20189_(), 0f, 0f);
        level.m_7967_(chara);
    }
}
