/*
 * Holds one player's experience and level, with experience stored as progress within the current
 * level: each level-up subtracts that level's threshold from exp. Every change except
 * deserializeNBT ends in sync, which sends a SyncLVSystemPacket with exp and lv to the owning
 * player when that player is a ServerPlayer. Gaining one or more levels in a single check posts
 * one LevelUpEvent and one message, both carrying the final level.
 */
package com.example.lostsoul.capability;

import com.example.lostsoul.event.LevelUpEvent;
import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.network.SyncLVSystemPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.network.PacketDistributor;

public class LVSystem implements ILVSystem, INBTSerializable<CompoundTag> {
    /**
     * Indexed by the current level: entry lv is the exp needed to go from lv to lv+1, so entry 0
     * is not read while lv is at least 1. Example: at lv 1 with exp 5, addExp(30) gives 35; minus
     * 10 leaves 25 at lv 2, which is below 30, so the loop stops.
     */
    private static final int[] EXP_THRESHOLD = {0, 10, 30, 60, 100, 150, 210, 280, 360, 450,
            550, 660, 780, 910, 1050, 1200, 1360, 1530, 1710, 1900};

    private static final int MAX_LV = 20;

    private int exp = 0;
    private int lv = 1;
    private Player player;

    public LVSystem(Player player) {
        this.player = player;
    }

    @Override
    public int getExp() {
        return exp;
    }

    @Override
    public int getLV() {
        return lv;
    }

    @Override
    public void addExp(int amount) {
        if (amount <= 0 || lv >= MAX_LV) return;
        this.exp += amount;
        checkLevelUp();
    }

    @Override
    public void setExp(int exp) {
        // Exp is only floored at zero here and checkLevelUp is not run, so a value at or above the
        // threshold waits for the next addExp.
        this.exp = exp;
        if (this.exp < 0) this.exp = 0;
        sync();
    }

    @Override
    public void setLV(int lv) {
        if (lv < 1) lv = 1;
        if (lv > MAX_LV) lv = MAX_LV;
        this.lv = lv;
        sync();
    }

    @Override
    public void checkLevelUp() {
        boolean upgraded = false;
        while (lv < MAX_LV && exp >= getExpRequiredForCurrentLV()) {
            exp -= getExpRequiredForCurrentLV();
            lv++;
            upgraded = true;
        }
        if (upgraded) {
            onLevelUp();
        }
        // A gain below the next threshold is sent too, so the client never shows stale experience.
        sync();
    }

    private void onLevelUp() {
        if (player instanceof ServerPlayer sp) {
            sp.m_5661_(Component.m_237110_("lostsoul.levelup", lv), true);
        }
        MinecraftForge.EVENT_BUS.post(new LevelUpEvent(player, lv));
    }

    private int getExpRequiredForCurrentLV() {
        // At MAX_LV the cap of Integer.MAX_VALUE stops leveling; Math.min keeps the index inside
        // the 20 entries.
        if (lv >= MAX_LV) return Integer.MAX_VALUE;
        return EXP_THRESHOLD[Math.min(lv, EXP_THRESHOLD.length - 1)];
    }

    @Override
    public int getExpRequiredForNextLevel() {
        if (lv >= MAX_LV) return Integer.MAX_VALUE;
        return getExpRequiredForCurrentLV();
    }

    @Override
    public float getAttackBonus() {
        return lv * 2.0f;
    }

    @Override
    public float getDefenseBonus() {
        return lv * 0.5f;
    }

    private void sync() {
        if (player instanceof ServerPlayer sp) {
            ModMessages.INSTANCE.send(PacketDistributor.PLAYER.with(() -> sp),
                    new SyncLVSystemPacket(this.exp, this.lv));
        }
    }

    @Override
    public void copyFrom(ILVSystem source) {
        this.exp = source.getExp();
        this.lv = source.getLV();
        sync();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Exp", exp);
        tag.m_128405_("LV", lv);
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        this.exp = tag.m_128451_("Exp");
        this.lv = tag.m_128451_("LV");
        if (lv < 1) lv = 1;
    }
}
