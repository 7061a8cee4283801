// Stand-in for Minecraft: an entity's value of one attribute, its base and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.baseValue = baseValue;
    }

    public void setBaseValue(double baseValue) { this.baseValue = baseValue; }
    /**
     * A modifier with the same id is replaced here, where the game throws.
     */
    public void m_22118_(AttributeModifier modifier) { modifiers.put(modifier.id(), modifier); }
    public void m_22120_(UUID id) { modifiers.remove(id); }
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier, null when absent

    public double getValue() {
        double value = baseValue;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.ADDITION) value += m.amount();
        }
        double total = value;
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_BASE) total += value * m.amount();
        }
        for (AttributeModifier m : modifiers.values()) {
            if (m.operation() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1.0D + m.amount();
        }
        // Unclamped here; the game clamps the result to the attribute's range.
        return total;
    }
}
