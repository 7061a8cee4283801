package com.example.lostsoul.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Saved flag recording whether the day-two items were handed out, stored under the "Given" key.
 */
public class DayTwoData extends SavedData {
    private boolean given = false;

    public boolean isGiven() {
        return given;
    }

    public void setGiven(boolean given) {
        this.given = given;
        m_77762_();
    }

    @NotNull
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Given", given);
        return tag;
    }

    public static DayTwoData load(CompoundTag tag) {
        DayTwoData data = new DayTwoData();
        data.given = tag.m_128471_("Given");
        return data;
    }
}
