// Stand-in for Minecraft: a string NBT value.
package net.minecraft.nbt;

public record StringTag(String getAsString) implements Tag {
    public static StringTag m_129297_(String s) { // valueOf
        return new StringTag(s);
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public String toString() {
        // No escaping here, unlike Minecraft's quoted SNBT form.
        return '"' + getAsString + '"';
    }
}
