// Stand-in for Minecraft: a boss bar.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    public enum BossBarColor { RED }

    public enum BossBarOverlay { PROGRESS }

    protected float progress = 1.0F;

    /**
     * Drops the name; Minecraft keeps it.
     */
    protected BossEvent(Component name) {
    }

    public float getProgress() {
        return progress;
    }

    // setProgress
    public void m_142711_(float progress) {
        this.progress = progress;
    }
}
