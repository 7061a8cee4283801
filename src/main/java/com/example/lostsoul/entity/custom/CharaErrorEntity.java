/*
 * A hostile mob that chases the nearest player within 32 blocks, digs or places blocks to reach
 * them, and drives client music and overlay effects through network packets. Each tick runs three
 * steps in order: terrain work, then music sync for the tracked player (trackingPlayerId,
 * musicStarted), then a facing countdown. During the countdown, a ServerPlayer who stays nearest
 * within 6 blocks for 60 ticks gets an overlay and then the message key message.kick.2, after
 * which the entity removes itself. Music stop packets go to every player in the level, and
 * m_142687_ sends them too when the tracking and music flags are set.
 */
package com.example.lostsoul.entity.custom;

import com.example.lostsoul.LostSoul;
import com.example.lostsoul.network.StartMusicPacket;
import com.example.lostsoul.network.StartOverlayPacket;
import com.example.lostsoul.network.StopMusicPacket;
import com.example.lostsoul.network.StopOverlayPacket;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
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
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

/**
 * Error!Chara 实体 - 追踪玩家，播放音乐并挖掘/放置方块
 */
public class CharaErrorEntity extends Monster {

    /**
     * trackingPlayerId and musicStarted together record whom the music was started for. Both are
     * reset only when no ServerPlayer is within 32 blocks.
     */
    private UUID trackingPlayerId = null;
    private boolean musicStarted = false;
    /**
     * isFacingPlayer, faceTimer and targetPlayer are set together when a countdown starts and
     * cleared together when the nearest close player changes.
     */
    private boolean isFacingPlayer = false;
    private int faceTimer = 0;
    private static final int FACE_DURATION = 60; // 3秒 = 60 ticks
    private ServerPlayer targetPlayer = null;

    /**
     * Counts down once per performTerrainModification call. With ACTION_INTERVAL 8, a dig or place
     * happens at most once every 9 calls: the acting call sets 8, and the next 8 calls only
     * decrement. Calls happen only while some player is within 32 blocks, so the countdown pauses
     * otherwise.
     */
    private int actionCooldown = 0;
    private static final int ACTION_INTERVAL = 8;
    /**
     * Compared against the target's Y minus this mob's Y. A difference of exactly 2 either way
     * counts as level ground.
     */
    private static final int HEIGHT_THRESHOLD = 2;

    public CharaErrorEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the Monster base builder and overrides four attributes.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0D)
                .m_22268_(Attributes.f_22279_, 1.1D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, 0.0D);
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
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 16.0F, 1.0F));
        // Here the follow goal looks up to 32 blocks away and stops at 3.
        this.f_21345_.m_25352_(2, new FollowPlayerGoal(this, 1.1D, 32.0F, 3.0F));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    public static boolean checkSpawnRules(
            EntityType<CharaErrorEntity> type,
            ServerLevelAccessor level,
            MobSpawnType spawnType,
            BlockPos pos,
            RandomSource random) {
        return level.m_6018_().m_46462_() && m_217057_(type, level, spawnType, pos, random);
    }

    /**
     * A position counts as breakable only when m_46859_ is false, the state is none of the four
     * listed blocks, and m_60800_ is not negative. f_50259_ is both excluded here and returned by
     * getPlaceBlock, so this mob never digs out blocks of that kind, including the ones it placed.
     */
    private boolean isBreakable(BlockPos pos) {
        if (m_9236_().m_46859_(pos)) return false;

        BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60713_(Blocks.f_50752_) ||
            state.m_60713_(Blocks.f_50080_) ||
            state.m_60713_(Blocks.f_50723_) ||
            state.m_60713_(Blocks.f_50259_)) {
            return false;
        }

        return state.m_60800_(m_9236_(), pos) >= 0;
    }

    private void performTerrainModification(Player target) {
        if (m_9236_().f_46443_) return;

        // The cooldown is consumed before the game-rule check, so it keeps counting down even
        // while that rule is off.
        if (actionCooldown > 0) {
            actionCooldown--;
            return;
        }

        // 检查 mobGriefing 是否启用
        if (!m_9236_().m_46469_().m_46207_(GameRules.f_46132_)) {
            return;
        }

        BlockPos currentPos = this.m_20183_();
        BlockPos footPos = currentPos.m_7495_();
        BlockPos headPos = currentPos.m_7494_();

        // Worked cases: a target at Y 60 with the mob at Y 64 gives -4, which is below -2, so the
        // block under the feet is dug. A target at Y 67 gives +3, so the mob builds up or clears
        // head room.
        double heightDiff = target.m_20186_() - this.m_20186_();

        if (heightDiff < -HEIGHT_THRESHOLD) {
            // footPos must sit at least two above the m_141937_ value, so the bottom two layers
            // are never dug.
            if (footPos.m_123342_() > m_9236_().m_141937_() + 1 && isBreakable(footPos)) {
                m_9236_().m_46953_(footPos, true, this);
                actionCooldown = ACTION_INTERVAL;
                return;
            }
        } else if (heightDiff > HEIGHT_THRESHOLD) {
            // Places under the feet only when footPos passes m_46859_ and the block under footPos
            // does not; failing that, it tries to clear headPos. Each success returns, so a call
            // takes at most one action.
            if (m_9236_().m_46859_(footPos) && !m_9236_().m_46859_(footPos.m_7495_())) {
                m_9236_().m_7731_(footPos, getPlaceBlock(), 3);
                actionCooldown = ACTION_INTERVAL;
                return;
            }
            if (isBreakable(headPos)) {
                m_9236_().m_46953_(headPos, true, this);
                actionCooldown = ACTION_INTERVAL;
                return;
            }
        }

        float yaw = this.m_146908_();
        double radYaw = Math.toRadians(yaw);
        // Turns yaw into a one-block step. Yaw 0 gives dx 0, dz 1; yaw 90 gives dx -1, dz 0; yaw
        // 45 gives dx -1, dz 1, a diagonal.
        int dx = (int) Math.round(-Math.sin(radYaw));
        int dz = (int) Math.round(Math.cos(radYaw));

        // wallPos is the block ahead at the mob's own height, and floorPos is the block under it.
        BlockPos wallPos = currentPos.m_7918_(dx, 0, dz);
        BlockPos floorPos = wallPos.m_7495_();

        // Breaking the block ahead takes precedence. Otherwise, when both cells ahead pass
        // m_46859_ and footPos does not, the mob places the lower cell first and then wallPos.
        if (isBreakable(wallPos)) {
            m_9236_().m_46953_(wallPos, true, this);
            actionCooldown = ACTION_INTERVAL;
        } else if (m_9236_().m_46859_(wallPos) &&
                   m_9236_().m_46859_(floorPos) &&
                   !m_9236_().m_46859_(footPos)) {
            if (m_9236_().m_46859_(wallPos.m_7495_())) {
                m_9236_().m_7731_(wallPos.m_7495_(), getPlaceBlock(), 3);
            }
            m_9236_().m_7731_(wallPos, getPlaceBlock(), 3);
            actionCooldown = ACTION_INTERVAL;
        }
    }

    private BlockState getPlaceBlock() {
        Level level = this.m_9236_();
        // Compares the level's m_46472_ key with Level.f_46429_ and Level.f_46430_, and uses
        // f_50493_ for every other key. Each branch returns the default state from m_49966_.
        if (level.m_46472_() == Level.f_46429_) {
            return Blocks.f_50134_.m_49966_();
        } else if (level.m_46472_() == Level.f_46430_) {
            return Blocks.f_50259_.m_49966_();
        } else {
            return Blocks.f_50493_.m_49966_();
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) return;

        // 检查是否有在范围内的玩家
        Player nearestPlayer = m_9236_().m_45930_(this, 32.0D);
        // Terrain work accepts any Player, while the music and facing steps act only on a
        // ServerPlayer.
        if (nearestPlayer != null) {
            performTerrainModification(nearestPlayer);
        }

        if (nearestPlayer instanceof ServerPlayer player) {
            // Music restarts only when the nearest player's UUID differs from trackingPlayerId, so
            // the same player on later ticks triggers nothing. Example: when B replaces A as
            // nearest, stop packets go to the whole level and start packets go to players within
            // 32 blocks.
            if (trackingPlayerId == null || !trackingPlayerId.equals(player.m_20148_())) {
                // 切换到了新玩家，如果之前有音乐在播放则先停止
                if (trackingPlayerId != null && musicStarted) {
                    sendStopMusicToLevel();
                }
                trackingPlayerId = player.m_20148_();
                // 向所有附近玩家发送启动音乐包
                sendStartMusicToAllNearby();
                musicStarted = true;
            }
        } else {
            // 没有玩家在范围内，停止音乐
            if (trackingPlayerId != null && musicStarted) {
                sendStopMusicToLevel();
                trackingPlayerId = null;
                musicStarted = false;
            }
        }

        // 面部逻辑
        if (!isFacingPlayer) {
            // Entry and holding both use 6 blocks: the same player must stay nearest within 6 on
            // every following tick.
            Player player = m_9236_().m_45930_(this, 6.0D);
            // Starting a countdown resets faceTimer to 0 and sends StartOverlayPacket to that
            // player only.
            if (player instanceof ServerPlayer serverPlayer) {
                isFacingPlayer = true;
                faceTimer = 0;
                targetPlayer = serverPlayer;
                // 向客户端发送开始覆盖层指令
                LostSoul.NETWORK_CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new StartOverlayPacket(serverPlayer.m_20148_())
                );
            }
        } else {
            faceTimer++;
            // faceTimer reaches 1 on the first tick after entry and 60 on the 60th tick. The
            // closeness check runs on each of the 59 ticks in between, but not on the final tick.
            if (faceTimer >= FACE_DURATION) {
                if (targetPlayer != null) {
                    LostSoul.NETWORK_CHANNEL.send(
                        PacketDistributor.PLAYER.with(() -> targetPlayer),
                        new StopOverlayPacket(targetPlayer.m_20148_())
                    );
                    targetPlayer.f_8906_.m_9942_(Component.m_237115_("message.kick.2"));
                }
                // Removal is requested first, and the music stop still runs later in this same
                // call.
                this.m_146870_();

                // Stops the music for every player in the level
                if (musicStarted) {
                    sendStopMusicToLevel();
                }
            } else {
                Player closePlayer = m_9236_().m_45930_(this, 6.0D);
                // Compares with equals. If a different player is nearest, or none is, the overlay
                // is stopped and the state reset, so a new countdown can start on the next tick.
                if (closePlayer == null || !closePlayer.equals(targetPlayer)) {
                    isFacingPlayer = false;
                    faceTimer = 0;
                    if (targetPlayer != null) {
                        LostSoul.NETWORK_CHANNEL.send(
                            PacketDistributor.PLAYER.with(() -> targetPlayer),
                            new StopOverlayPacket(targetPlayer.m_20148_())
                        );
                    }
                    targetPlayer = null;
                }
            }
        }
    }

    private void sendStartMusicToAllNearby() {
        if (!(m_9236_() instanceof ServerLevel sl)) {
            return;
        }

        // 获取所有附近的玩家
        List<ServerPlayer> nearbyPlayers = sl.m_8795_(player ->
            player != null && player.m_20280_(this) <= 32 * 32);

        // 向所有附近的玩家发送启动音乐包
        for (ServerPlayer player : nearbyPlayers) {
            LostSoul.NETWORK_CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new StartMusicPacket(player.m_20148_())
            );
        }
    }

    private void sendStopMusicToLevel() {
        if (!(m_9236_() instanceof ServerLevel sl)) {
            return;
        }

        // Every player in the level, so those who walked out of range get the stop too
        List<ServerPlayer> players = sl.m_8795_(player -> player != null);

        // 向这些玩家发送停止音乐包
        for (ServerPlayer player : players) {
            LostSoul.NETWORK_CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new StopMusicPacket(player.m_20148_())
            );
        }
    }

    @Override
    public void m_142687_(@NotNull Entity.RemovalReason reason) {
        // 清理资源，停止音乐
        if (trackingPlayerId != null && musicStarted) {
            sendStopMusicToLevel();
        }
        super.m_142687_(reason);
    }

    // 跟踪玩家的AI
    static class FollowPlayerGoal extends Goal {
        /**
         * It has no m_8041_ override, so target keeps its last value until the next m_8036_ call
         * replaces it.
         */
        private final CharaErrorEntity mob;
        private final double speedModifier;
        private final float maxDistance;
        private final float stopDistance;
        private Player target;

        public FollowPlayerGoal(CharaErrorEntity mob, double speedModifier, float maxDistance, float stopDistance) {
            this.mob = mob;
            this.speedModifier = speedModifier;
            this.maxDistance = maxDistance;
            this.stopDistance = stopDistance;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            this.target = this.mob.m_9236_().m_45930_(this.mob, this.maxDistance);
            return this.target != null && this.target.m_6084_() && !this.target.m_5833_();
        }

        @Override
        public boolean m_8045_() {
            // With stopDistance 3 the threshold is 9: at 4 blocks, 16 > 9 and the chase continues;
            // at 2.5 blocks, 6.25 is not above 9 and the goal ends.
            return this.target != null
                    && this.target.m_6084_()
                    && !this.target.m_5833_()
                    && this.mob.m_20280_(this.target) > this.stopDistance * this.stopDistance;
        }

        @Override
        public void m_8037_() {
            if (this.target == null) return;

            double distanceSq = this.mob.m_20280_(this.target);
            if (distanceSq > this.stopDistance * this.stopDistance) {
                this.mob.m_21563_().m_24960_(this.target, 30.0F, 30.0F);
                this.mob.m_21573_().m_5624_(this.target, this.speedModifier);
            } else {
                this.mob.m_21573_().m_26573_();
            }
        }
    }
}
