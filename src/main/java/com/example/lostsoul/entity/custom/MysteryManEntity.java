/*
 * An ambient creature that only turns to look at things and disappears soon after a player comes
 * near. Each m_8119_ call on the side where f_46443_ is false asks m_45930_ for a player within
 * 4.0. The first hit runs triggerVanish, which plays MYSTERY_GO, sends a particle burst and sets
 * hasTriggered. From then on m_8119_ only counts calls in vanishTimer and calls m_146870_ once the
 * count reaches SOUND_DURATION.
 */
package com.example.lostsoul.entity.custom;

import com.example.lostsoul.sound.ModSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class MysteryManEntity extends AmbientCreature {
    /**
     * Set only by triggerVanish and never cleared in this class, so the sound and particles happen
     * at most once per instance.
     */
    private boolean hasTriggered = false;
    /**
     * Counts m_8119_ calls made after the trigger; it is read only against SOUND_DURATION.
     */
    private int vanishTimer = 0;
    /**
     * Number of m_8119_ calls between the trigger and removal.
     */
    private static final int SOUND_DURATION = 10;

    public MysteryManEntity(EntityType<? extends AmbientCreature> type, Level level) {
        super(type, level);
    }

    /**
     * Returns false for any entity passed in.
     */
    @Override
    public boolean m_7341_(@NotNull Entity entity) {
        return false;
    }

    @Override
    public boolean m_20160_() {
        return false;
    }

    /**
     * Only looking goals are registered, so the entity has no movement or attack goals of its own.
     */
    @Override
    protected void m_8099_() {
        // 玩家靠近时注视
        this.f_21345_.m_25352_(0, new LookAtPlayerGoal(this, Player.class, 8.0F, 1.0F));
        // 随机环顾四周
        this.f_21345_.m_25352_(1, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return AmbientCreature.m_21552_()
                .m_22268_(Attributes.f_22276_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Counting, the player search and removal all happen only when f_46443_ is false.
        if (m_9236_().f_46443_) return;

        // Trace: the trigger happens in call N, calls N+1 to N+10 raise vanishTimer to 1 through
        // 10, and call N+10 removes the entity. The early return keeps a triggered entity from
        // searching for players again.
        if (hasTriggered) {
            vanishTimer++;
            if (vanishTimer >= SOUND_DURATION) {
                // 音效播放完毕，移除怪人
                this.m_146870_();
            }
            return;
        }

        Player nearestPlayer = m_9236_().m_45930_(this, 4.0D);
        if (nearestPlayer != null) {
            triggerVanish();
        }
    }

    private void triggerVanish() {
        if (m_9236_().f_46443_) return;

        hasTriggered = true;

        // 播放音效
        m_9236_().m_5594_(null, this.m_20183_(), ModSounds.MYSTERY_GO.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

        // 生成消失粒子效果，但怪人仍然存在
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // A single burst with count argument 10, centered 0.5 above the entity's position.
            serverLevel.m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20186_() + 0.5D, m_20189_(), 10, 0.3D, 0.3D, 0.3D, 0.1D);
        }
    }
}
