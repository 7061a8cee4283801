// Stand-in for Minecraft: an NBT compound, string keys to typed values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public void m_128473_(String key) { // remove
        tags.remove(key);
    }

    /**
     * A null value is stored here; Minecraft's put throws on null.
     */
    public Tag m_128365_(String key, Tag value) { // put
        return tags.put(key, value);
    }

    public void m_128405_(String key, int v) { // putInt
        tags.put(key, new NumericTag((byte) 3, v));
    }

    public void m_128356_(String key, long v) { // putLong
        tags.put(key, new NumericTag((byte) 4, v));
    }

    public void m_128379_(String key, boolean v) { // putBoolean
        tags.put(key, new NumericTag((byte) 1, (byte) (v ? 1 : 0)));
    }

    public void m_128359_(String key, String v) { // putString
        tags.put(key, StringTag.m_129297_(v));
    }

    private Number num(String key) {
        return tags.get(key) instanceof NumericTag n ? n.value() : 0;
    }

    public int m_128451_(String key) { // getInt
        return num(key).intValue();
    }

    public long m_128454_(String key) { // getLong
        return num(key).longValue();
    }

    public boolean m_128471_(String key) { // getBoolean
        return num(key).byteValue() != 0;
    }

    public String m_128461_(String key) { // getString
        return tags.get(key) instanceof StringTag s ? s.getAsString() : "";
    }

    public CompoundTag m_128469_(String key) { // getCompound: a new detached compound when absent
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) { // getList: empty when absent or of another element type
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        // Prints the map's own form, key=value; Minecraft prints SNBT such as {key:1}.
        return tags.toString();
    }
}
