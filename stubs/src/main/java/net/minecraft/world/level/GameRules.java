// Stand-in for Minecraft: game rules (only mobGriefing).
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

public class GameRules {
    // RULE_MOBGRIEFING
    public static final Key<BooleanValue> f_46132_ = new Key<>("mobGriefing");
    private final Map<String, BooleanValue> rules = new HashMap<>();

    public record Key<T>(String getId) {
    }

    public static class BooleanValue {
        private boolean value = true;

        public boolean get() {
            return value;
        }

        /**
         * The server is ignored; Minecraft passes it to the rule's change listeners.
         */
        public void set(boolean value, MinecraftServer server) {
            this.value = value;
        }
    }

    public BooleanValue getRule(Key<BooleanValue> key) {
        return rules.computeIfAbsent(key.getId(), k -> new BooleanValue());
    }

    // getBoolean
    public boolean m_46207_(Key<BooleanValue> key) {
        return getRule(key).get();
    }
}
