// Stand-in for Minecraft: an NBT list whose elements share one type.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public byte getElementType() {
        return list.isEmpty() ? 0 : type;
    }

    private Tag check(Tag t) {
        if (!list.isEmpty() && t.getId() != type) throw new UnsupportedOperationException("Mixed list types");
        type = t.getId();
        return t;
    }

    @Override
    public Tag get(int i) {
        return list.get(i);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int i, Tag t) {
        // With one element, a tag of another type replaces it here; Minecraft throws whenever the
        // type differs from the list's.
        if (list.size() > 1 && t.getId() != type) throw new UnsupportedOperationException("Mixed list types");
        type = t.getId();
        return list.set(i, t);
    }

    @Override
    public void add(int i, Tag t) {
        list.add(i, check(t));
    }

    @Override
    public Tag remove(int i) {
        return list.remove(i);
    }

    public String getString(int i) {
        return i >= 0 && i < size() && get(i) instanceof StringTag s ? s.getAsString() : "";
    }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) copy.add(t.m_6426_());
        return copy;
    }
}
