// Stand-in for Minecraft: a numeric NBT value (byte, int, long, float, double).
package net.minecraft.nbt;

public record NumericTag(byte getId, Number value) implements Tag {
    @Override
    public NumericTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
