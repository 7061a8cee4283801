package com.example.lostsoul.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Saved flag recording whether a day's event has fired (the day-two terror, day ten), stored
 * under the "Triggered" key.
 */
public class DayTwoTerrorData extends SavedData {
    private boolean triggered = false;

    public boolean isTriggered() {
        return triggered;
    }

    public void setTriggered(boolean triggered) {
        this.triggered = triggered;
        m_77762_();
    }

    @NotNull
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("Triggered", triggered);
        return tag;
    }

    public static DayTwoTerrorData load(CompoundTag tag) {
        DayTwoTerrorData data = new DayTwoTerrorData();
        data.triggered = tag.m_128471_("Triggered");
        return data;
    }
}
