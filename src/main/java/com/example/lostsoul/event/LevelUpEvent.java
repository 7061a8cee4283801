package com.example.lostsoul.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Posted on the Forge bus when a player's LV rises, with the new LV.
 */
public class LevelUpEvent extends PlayerEvent {
    private final int level;

    public LevelUpEvent(Player player, int level) {
        super(player);
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
