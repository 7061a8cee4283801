/*
 * An ambient creature that walks toward the nearest player and removes itself once a player comes
 * close. When any ServerPlayer is nearest within 8 blocks, the tick override sends that player the
 * message key message.kick.1 through f_8906_ and removes the entity in the same tick. The nested
 * follow goal picks its player from up to 16 blocks away and stops at 2, so the 8-block check
 * usually fires while the goal is still running. checkAmalgamateSpawnRules puts a level check in
 * front of the inherited spawn rules.
 */
package com.example.lostsoul.entity.custom;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

import org.jetbrains.annotations.NotNull;

/**
 * 缝合怪实体
 */
public class AmalgamateEntity extends AmbientCreature {

    public AmalgamateEntity(EntityType<? extends AmbientCreature> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_7341_(@NotNull Entity entity) {
        return false;
    }

    @Override
    public boolean m_20160_() {
        return false;
    }

    @Override
    protected void m_8099_() {
        // Movement goals go into f_21345_ at priorities 0 to 3, and the single target goal goes
        // into f_21346_ at priority 1.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // 看向玩家
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0f, 1.0f));
        // 尝试靠近玩家
        this.f_21345_.m_25352_(2, new FollowPlayerGoal(this, 0.8D, 16.0f, 2.0f));
        // 随机环顾
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        // 攻击最近的玩家
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    /**
     * Starts from the AmbientCreature base builder and overrides five attributes, returning the
     * builder rather than a finished supplier.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return AmbientCreature.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22278_, 0.5D)
                .m_22268_(Attributes.f_22281_, 0.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // 玩家靠近时将其踢出并消失
        if (!m_9236_().f_46443_) {
            Player nearestPlayer = m_9236_().m_45930_(this, 8.0D);
            if (nearestPlayer instanceof ServerPlayer serverPlayer) {
                serverPlayer.f_8906_.m_9942_(Component.m_237115_("message.kick.1"));
                // Removal follows the message in the same call, so each entity acts on at most one
                // player.
                this.m_146870_();
            }
        }
    }

    public static boolean checkAmalgamateSpawnRules(
            EntityType<AmalgamateEntity> type,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        // The && short-circuits: when m_46462_ on the level from m_6018_ is false, the inherited
        // m_217057_ rules are never consulted.
        return level.m_6018_().m_46462_() && m_217057_(type, level, spawnType, pos, random);
    }

    // 靠近玩家的AI
    static class FollowPlayerGoal extends Goal {
        private final AmalgamateEntity mob;
        private final double speedModifier;
        private final float maxDistance;
        private final float stopDistance;
        /**
         * m_8036_ picks target, m_8045_ and m_8037_ read it, and m_8041_ clears it.
         */
        private Player target;

        public FollowPlayerGoal(AmalgamateEntity mob, double speedModifier, float maxDistance, float stopDistance) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.maxDistance = maxDistance;
            this.stopDistance = stopDistance;
            // Claiming MOVE and LOOK keeps this goal from running alongside other goals that claim
            // either flag.
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // The nearest player is looked up again on every start check, so the goal follows
            // whoever is closest at that moment, not a remembered player.
            this.target = this.mob.m_9236_().m_45930_(this.mob, this.maxDistance);
            return this.target != null && this.target.m_6084_() && !this.target.m_5833_();
        }

        @Override
        public boolean m_8045_() {
            // Compares squared distances. With stopDistance 2 the goal ends once the mob is within
            // 2 blocks: at 1.5 blocks the squared distance is 2.25, which is not above 4.
            return this.target != null
                    && this.target.m_6084_()
                    && !this.target.m_5833_()
                    && this.mob.m_20280_(this.target) > this.stopDistance * this.stopDistance;
        }

        @Override
        public void m_8041_() {
            // Clearing target and calling m_26573_ means no player reference or path outlives the
            // goal.
            this.target = null;
            this.mob.m_21573_().m_26573_();
        }

        @Override
        public void m_8037_() {
            if (this.target == null) return;

            double distanceSq = this.mob.m_20280_(this.target);
            // Uses the same squared test as m_8045_. Beyond the stop distance the mob turns toward
            // the target with the 30.0F limits and paths at speedModifier; inside it, navigation
            // is halted.
            if (distanceSq > this.stopDistance * this.stopDistance) {
                this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            } else {
                this.mob.m_21573_().m_26573_();
            }
        }
    }
}
