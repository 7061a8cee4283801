// Stand-in for Minecraft: the criteria a player has completed.
package net.minecraft.server;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    private final Map<ResourceLocation, Set<String>> done = new ConcurrentHashMap<>();

    public PlayerAdvancements(ServerPlayer player) {
    }

    // award: false when the criterion is unknown or already done
    public boolean m_135988_(Advancement advancement, String criterion) {
        return advancement.getCriteria().contains(criterion)
                && done.computeIfAbsent(advancement.getId(), k -> ConcurrentHashMap.newKeySet()).add(criterion);
    }

    // Whether every criterion of the advancement is done.
    public boolean isDone(Advancement advancement) {
        Set<String> got = done.get(advancement.getId());
        return got != null && got.containsAll(advancement.getCriteria());
    }
}
