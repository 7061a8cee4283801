package com.example.lostsoul.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Saved flag recording whether a day's items were handed out (the day-three compass, the day-two
 * pictures), stored under the "Given" key.
 */
public class DayThreeData extends SavedData {
    private boolean given = false;

    public boolean isGiven() {
        return given;
    }

    public void setGiven(boolean given) {
        this.given = given;
        m_77762_();
    }

    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Given", given);
        return tag;
    }

    public static DayThreeData load(CompoundTag tag) {
        DayThreeData data = new DayThreeData();
        data.given = tag.m_128471_("Given");
        return data;
    }
}
