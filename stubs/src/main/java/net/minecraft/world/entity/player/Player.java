// Stand-in for Minecraft: a player with a name, an inventory and hands drawn from it.
package net.minecraft.world.entity.player;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    static {
        LivingEntity.DEFAULT_ATTRIBUTES.put(EntityType.PLAYER, createAttributes());
    }

    private final String name;
    private final Inventory inventory = new Inventory(this);

    protected Player(Level level, UUID id, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        setUUID(id);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Omits attack speed and luck, which the game's player attributes include.
        return LivingEntity.createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0D).m_22268_(Attributes.f_22279_, 0.1D);
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public Inventory m_150109_() { return inventory; }

    @Override
    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    @Override
    public ItemStack m_21206_() { return inventory.offhand.get(0); }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack);
        else inventory.offhand.set(0, stack);
    }

    // A standing player's eyes are 1.62 above its feet.
    @Override
    public float m_20192_() { return 1.62F; }

    // Throws the stack into the level from eye height less 0.3, as the game does.
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // No pickup delay or throw motion is set here, unlike the game.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    protected void dropAllDeathLoot(Collection<ItemEntity> drops) {
        // Empties the inventory whatever the keepInventory rule says, which the game honours.
        for (ItemStack stack : inventory.removeAll()) {
            drops.add(new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack));
        }
    }

    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_9236_().m_5594_(null, m_20183_(), sound, source, volume, pitch);
    }

    public void m_213846_(Component message) {}
    public void m_5661_(Component message, boolean actionBar) {}
    public void m_6915_() {}
}
