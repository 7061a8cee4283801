// Stand-in for Minecraft: an NBT value.
package net.minecraft.nbt;

public interface Tag {
    // Type ids: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound.
    byte getId();

    Tag m_6426_(); // copy
}
