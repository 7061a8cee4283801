// Stand-in for Minecraft: a random source, here java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    private RandomSource(long seed) {
        super(seed);
    }

    public static RandomSource create(long seed) {
        return new RandomSource(seed);
    }

    public double m_188500_() { // nextDouble
        return nextDouble();
    }
}
