// Stand-in for Minecraft: a block position, packed into a long as vanilla does (x 26, z 26, y 12 bits).
package net.minecraft.core;

/**
 * Unlike the game's BlockPos, it extends no Vec3i and has no mutable subclass.
 */
public class BlockPos {
    private final int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int m_123341_() { // getX
        return x;
    }

    public int m_123342_() { // getY
        return y;
    }

    public int m_123343_() { // getZ
        return z;
    }

    public long m_121878_() { // asLong
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public static BlockPos m_122022_(long l) { // of(long)
        return new BlockPos((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
    }

    /**
     * Always makes a new position, whereas the game's returns the same instance for a zero offset.
     */
    public BlockPos m_7918_(int dx, int dy, int dz) { // offset
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos m_7494_() { // above
        return m_7918_(0, 1, 0);
    }

    public BlockPos m_7495_() { // below
        return m_7918_(0, -1, 0);
    }

    public BlockPos m_175288_(int y) { // atY
        return new BlockPos(x, y, z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}
