// Stand-in for Minecraft: an entity with health, attributes, hands, damage and death.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import standin.Loader;

public abstract class LivingEntity extends Entity {
    // Attributes of types that no EntityAttributeCreationEvent covers (the host's vanilla ones).
    public static final Map<EntityType<?>, AttributeSupplier.Builder> DEFAULT_ATTRIBUTES = new HashMap<>();

    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private boolean dead;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = Loader.ATTRIBUTES.get(type);
        if (supplier == null) {
            supplier = DEFAULT_ATTRIBUTES.getOrDefault(type, createLivingAttributes()).build();
        }
        supplier.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
        this.health = m_21233_();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22276_, 20.0D).m_22268_(Attributes.f_22279_, 0.7D)
                .m_22268_(Attributes.f_22278_, 0.0D).m_22268_(Attributes.f_22284_, 0.0D);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); }

    public float m_21223_() { return Math.min(health, m_21233_()); }
    public float m_21233_() { return (float) attributes.get(Attributes.f_22276_).getValue(); }
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }

    public boolean isDeadOrDying() { return m_21223_() <= 0.0F; }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        if (!m_9236_().f_46443_ && !isDeadOrDying()) serverAiStep();
    }

    protected void serverAiStep() {}

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || dead || isDeadOrDying()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Takes the event amount straight off health with no armor, absorption or hurt cooldown,
        // unlike Minecraft.
        m_21153_(m_21223_() - event.getAmount());
        if (isDeadOrDying() && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            m_6667_(source);
        }
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (dead) return;
        dead = true;
        Collection<ItemEntity> drops = new ArrayList<>();
        dropAllDeathLoot(drops);
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
            drops.forEach(m_9236_()::m_7967_);
        }
        // Removes a non-player at once, whereas Minecraft removes a mob only after its death
        // animation.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) m_142687_(RemovalReason.KILLED);
    }

    // What the entity leaves behind; mobs of the stand-in carry nothing.
    protected void dropAllDeathLoot(Collection<ItemEntity> drops) {}

    /**
     * Any entity in the same level counts as seen; Minecraft traces blocks and limits range.
     */
    public boolean m_142582_(Entity other) { return other.m_9236_() == m_9236_(); }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : m_21206_(); }
    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /**
     * Does nothing, whereas Minecraft starts the swing animation.
     */
    public void m_21190_(InteractionHand hand) {}
}
