/*
 * A boss-style hostile mob that chases players for melee, fires wither skulls at range and
 * periodically throws nearby players upward. It also rewards every player in the server's m_6846_
 * list when it dies. The constructor names it and creates a red ServerBossEvent. m_6457_ and
 * m_6452_ add and remove single players from that bar, m_8119_ refreshes its progress, and both
 * m_142687_ and m_6667_ call m_7706_ on it. m_8119_ also counts down two cooldowns and, against
 * the m_5448_ target, runs m_6504_ and launchPlayer when their distance windows and cooldowns
 * allow.
 */
package com.example.lostsoul.entity.custom;

import com.example.lostsoul.item.custom.TutorialBookItem;

import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class YouEntity extends Monster implements RangedAttackMob {
    /**
     * Built in the constructor from m_5446_, which is read after m_6593_ has set the name.
     */
    private final ServerBossEvent bossEvent;
    /**
     * Counts down once per server-side m_8119_ call; zero means a skull may fire. It is reset to
     * RANGED_INTERVAL after each shot.
     */
    private int rangedCooldown = 0;
    /**
     * Same scheme as rangedCooldown, reset to LAUNCH_INTERVAL after each launch.
     */
    private int launchCooldown = 0;
    private static final int RANGED_INTERVAL = 40;
    private static final int LAUNCH_INTERVAL = 80;
    /**
     * Replaces only the middle motion component; the other two are kept.
     */
    private static final double LAUNCH_VELOCITY = 0.8;

    public YouEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.m_6593_(Component.m_237113_("§0§lYOU"));
        this.m_20340_(true);
        // 使用红色进度条
        this.bossEvent = new ServerBossEvent(this.m_5446_(),
                BossEvent.BossBarColor.RED,
                BossEvent.BossBarOverlay.PROGRESS);
        this.bossEvent.m_8321_(true);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Close combat comes from this goal. The ranged and launch attacks are not goals and are
        // driven from m_8119_.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 0.8D, true));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, LivingEntity.class, 8.0F));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Everything below runs only when f_46443_ is false. Bar progress is m_21223_ divided by
        // m_21233_, for example 150 / 300 gives 0.5.
        if (m_9236_().f_46443_) return;

        // 更新血条显示
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // 冷却时间递减
        if (rangedCooldown > 0) rangedCooldown--;
        // Decrementing before the checks puts shots exactly RANGED_INTERVAL calls apart. Set to 40
        // at call N, the cooldown reaches 0 during call N+40, which fires again.
        if (launchCooldown > 0) launchCooldown--;

        // 获取当前目标
        LivingEntity target = this.m_5448_();
        // With no target, or one failing m_6084_, both attacks are skipped, but the cooldowns
        // above still tick.
        if (target == null || !target.m_6084_()) {
            return;
        }

        // The thresholds are squares: 4.0 is 2 blocks, 400.0 is 20 and 100.0 is 10. At 5 blocks
        // (25.0), both attacks can fire in the same call.
        double distSqr = this.m_20280_(target);

        // 远程攻击（距离 2~20 格）
        if (rangedCooldown == 0 && distSqr > 4.0 && distSqr < 400.0 && this.m_142582_(target)) {
            // Also requires m_142582_(target). The 1.0F is not used by m_6504_.
            this.m_6504_(target, 1.0F);
            rangedCooldown = RANGED_INTERVAL;
        }

        // 抛起攻击（距离 < 10 格）
        if (launchCooldown == 0 && distSqr < 100.0) {
            // Non-player targets are never launched. The cooldown is reset only when a launch
            // happens, so it stays at 0 and is retried each call.
            if (target instanceof Player player) {
                launchPlayer(player);
                launchCooldown = LAUNCH_INTERVAL;
            }
        }
    }

    private void launchPlayer(Player player) {
        // Keeps the first and third components of m_20184_ and sets the middle one to
        // LAUNCH_VELOCITY; f_19864_ is set afterwards.
        player.m_20334_(player.m_20184_().f_82479_, LAUNCH_VELOCITY, player.m_20184_().f_82481_);
        player.f_19864_ = true;
    }

    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
        // The aim vector runs from this entity's m_20188_ height to the target's m_20186_ plus
        // m_20192_. It is not normalized here, and the same vector is passed to both the
        // constructor and m_6686_.
        double dx = target.m_20185_() - this.m_20185_();
        double dy = target.m_20186_() + target.m_20192_() - this.m_20188_();
        double dz = target.m_20189_() - this.m_20189_();

        // 创建凋灵头骨
        WitherSkull witherSkull = new WitherSkull(this.m_9236_(), this, dx, dy, dz);
        witherSkull.m_5602_(this); // 设置 owner

        // 设置凋灵头骨的属性
        witherSkull.m_37629_(false); // 不是蓝色头骨
        witherSkull.m_6686_(dx, dy, dz, 1.0F, 0.0F); // 设置运动和精度

        this.m_9236_().m_7967_(witherSkull);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22277_, 30.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22284_, 4.0D);
    }

    // 为boss血条添加玩家（当玩家靠近时）
    @Override
    public void m_6457_(@NotNull ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    // 为boss血条移除玩家
    @Override
    public void m_6452_(@NotNull ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // 确保在实体被移除时也移除血条
        if (!this.m_9236_().f_46443_ && this.bossEvent != null) {
            this.bossEvent.m_7706_();
        }
    }

    // 实体死亡
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        super.m_6667_(source);

        // 防止boss血条残留
        if (!this.m_9236_().f_46443_ && this.bossEvent != null) {
            this.bossEvent.m_7706_();
        }

        if (!m_9236_().f_46443_ && m_9236_() instanceof ServerLevel serverLevel) {
            // 定义目标进度ID
            ResourceLocation advancementId = new ResourceLocation("lostsoul", "main/main_19");
            // Looked up once before the loop. A missing advancement skips only the grant; the book
            // and the messages still go out.
            Advancement advancement = serverLevel.m_7654_().m_129889_().m_136041_(advancementId);

            for (ServerPlayer player : serverLevel.m_7654_().m_6846_().m_11314_()) {
                // 1. 使用统一的工具方法创建并发放教程书
                ItemStack book = TutorialBookItem.createUnlockedTutorialBook();
                // Each player gets a fresh book. If m_36054_ returns false, that same stack is
                // passed to m_36176_ instead.
                if (!player.m_150109_().m_36054_(book)) {
                    player.m_36176_(book, false);
                }

                // 2. 授予进度
                if (advancement != null) {
                    // Grants the criterion "kill_you" of main/main_19.
                    player.m_8960_().m_135988_(advancement, "kill_you");
                }

                // 3. 发送挑衅聊天消息
                player.m_213846_(Component.m_237115_("chat.lostsoul.you.taunt1"));
                player.m_213846_(Component.m_237115_("chat.lostsoul.you.taunt2"));
            }
        }
    }

    public boolean isSunSensitive() {
        return false; // 确保不燃烧
    }
}
