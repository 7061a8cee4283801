// Stand-in for Minecraft: an integer property from min to max.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    private IntegerProperty(String name, int min, int max) {
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static IntegerProperty m_61631_(String name, int min, int max) { // create
        return new IntegerProperty(name, min, max);
    }
}
