// Stand-in for Minecraft: every state of one block, one for each combination of property values.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final Map<Map<Property<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    public S any() {
        return states.values().iterator().next();
    }

    public S get(Map<Property<?>, Comparable<?>> values) {
        return states.get(values);
    }

    public static class Builder<O, S> {
        private final O owner;
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        /**
         * Adds the properties without any checks in this stub, whereas Minecraft's builder rejects
         * a duplicate property name or a property with fewer than two values.
         */
        public Builder<O, S> m_61104_(Property<?>... props) { // add
            properties.addAll(List.of(props));
            return this;
        }

        public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
            List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>(List.of(new LinkedHashMap<>()));
            for (Property<?> p : properties) {
                List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
                for (Map<Property<?>, Comparable<?>> m : combos) {
                    for (Comparable<?> v : p.getPossibleValues()) {
                        Map<Property<?>, Comparable<?>> m2 = new LinkedHashMap<>(m);
                        m2.put(p, v);
                        next.add(m2);
                    }
                }
                combos = next;
            }
            StateDefinition<O, S> def = new StateDefinition<>();
            for (Map<Property<?>, Comparable<?>> m : combos) def.states.put(m, factory.apply(owner, m));
            return def;
        }
    }
}
