// Stand-in for Minecraft: runs goals by priority: canUse, start, tick, canContinueToUse, stop.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Entry(priority, goal));
        goals.sort(Comparator.comparingInt(e -> e.priority));
    }

    /**
     * Flags are ignored here; in the game a running goal blocks lower-priority goals that share
     * its flags.
     */
    public void tick() {
        for (Entry e : goals) {
            if (e.running && !e.goal.m_8045_()) {
                e.goal.m_8041_();
                e.running = false;
            } else if (!e.running && e.goal.m_8036_()) {
                e.goal.m_8056_();
                e.running = true;
            }
        }
        for (Entry e : goals) {
            if (e.running) e.goal.m_8037_();
        }
    }

    private static class Entry {
        final int priority;
        final Goal goal;
        boolean running;

        Entry(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
