// Stand-in for Minecraft: one state of a block, its property values fixed.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() { // getBlock
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean m_60713_(Block block) {
        return is(block);
    }

    public boolean m_60795_() { // isAir
        return owner.properties.isAir;
    }

    public boolean m_247087_() { // canBeReplaced
        return owner.properties.replaceable;
    }

    /**
     * Solid here means colliding and not replaceable; Minecraft works it out from the block's
     * collision shape.
     */
    public boolean m_280296_() { // isSolid
        return owner.properties.hasCollision && !m_247087_();
    }

    public float m_60800_(BlockGetter level, BlockPos pos) { // getDestroySpeed
        return owner.properties.destroyTime;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) { // getValue
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return (T) values.get(property);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) { // setValue
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        if (m.put(property, value) == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        BlockState s = owner.getStateDefinition().get(m);
        if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
        return s;
    }

    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) { // cycle
        List<T> all = property.getPossibleValues();
        return m_61124_(property, all.get((all.indexOf(m_61143_(property)) + 1) % all.size()));
    }

    @Override
    public String toString() {
        // Values print in map form with braces, unlike Minecraft's square-bracketed name=value
        // list.
        return owner + (values.isEmpty() ? "" : values.toString());
    }
}
