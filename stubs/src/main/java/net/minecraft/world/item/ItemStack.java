// Stand-in for Minecraft: a count of one item, with an optional NBT tag (damage lives in "Damage").
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Block block) {
        this(block.asItem(), 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public Item m_41720_() {
        return getItem();
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public boolean m_150930_(Item other) {
        return is(other);
    }

    public int m_41613_() { // getCount
        return isEmpty() ? 0 : count;
    }

    public void grow(int n) {
        count += n;
    }

    public void m_41774_(int n) { // shrink
        count -= n;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public ItemStack m_41777_() { // copy
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public CompoundTag m_41784_() { // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public void m_41751_(@Nullable CompoundTag tag) { // setTag
        this.tag = tag;
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.tag, b.tag);
    }

    public boolean isDamageableItem() {
        // An Unbreakable tag is ignored here; in the game it makes the stack undamageable.
        return !isEmpty() && item.isDamageable(this);
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void setDamageValue(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int getMaxDamage() {
        return isEmpty() ? 0 : item.getMaxDamage(this);
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    // hurtAndBreak: on the server, wears a damageable stack by amount; at its max damage, onBroken runs and one item is used up.
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        // Creative players and Unbreaking are not considered here; the game spares the former and
        // lets the latter skip wear.
        if (entity.m_9236_().f_46443_ || !isDamageableItem()) return;
        setDamageValue(getDamageValue() + amount);
        if (getDamageValue() >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    public CompoundTag save(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(getItem())));
        // Writes Count as an int; the game stores it as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack of(CompoundTag in) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.contains("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack.isEmpty() ? EMPTY : stack;
    }

    @Override
    public String toString() {
        return m_41613_() + " " + getItem();
    }
}
