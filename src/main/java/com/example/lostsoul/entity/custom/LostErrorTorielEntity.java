/*
 * An ambient creature with only look goals that turns into a block. It waits until more than 400
 * counted ticks have passed or a player comes within 2 blocks, then places a TO_EXIT_AND_DUST
 * block where it stands (or one block up) and removes itself. hasTriggered makes this happen once.
 */
package com.example.lostsoul.entity.custom;

import com.example.lostsoul.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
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

/**
 * Error!Toriel 生物实体
 * 存活时间结束或玩家靠近时消失，并在原位置放置方块
 */
public class LostErrorTorielEntity extends AmbientCreature {

    /**
     * Counts only ticks where f_46443_ is false and hasTriggered is false.
     */
    private int lifeTicks = 0;
    private static final int MAX_LIFE_TICKS = 400; // 20秒 = 400 ticks
    private boolean hasTriggered = false;

    public LostErrorTorielEntity(EntityType<? extends AmbientCreature> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new LookAtPlayerGoal(this, Player.class, 8.0F, 1.0F));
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
        if (m_9236_().f_46443_) return;
        if (hasTriggered) return;

        lifeTicks++;

        // 1. 超过最大存活时间后触发
        if (lifeTicks > MAX_LIFE_TICKS) {
            disappearAndPlaceBlock();
            return;
        }

        // 2. 2 格范围内有玩家时触发
        Player player = m_9236_().m_45930_(this, 2.0D);
        if (player != null) {
            disappearAndPlaceBlock();
        }
    }

    private void disappearAndPlaceBlock() {
        // Set first so that any later tick returns early.
        hasTriggered = true;

        // If the level is not a ServerLevel, no block is placed, but the entity is still removed.
        if (m_9236_() instanceof ServerLevel sl) {
            // 在当前位置放置方块
            BlockPos pos = this.m_20183_();
            // Tests m_247087_ on the current state at its own position, then one block up. If both
            // fail, no block is placed, and the entity is removed anyway.
            if (sl.m_8055_(pos).m_247087_()) {
                sl.m_7731_(pos, ModBlocks.TO_EXIT_AND_DUST.get().m_49966_(), 3);
            } else {
                // 如果当前位置不能放置，尝试放在上方
                BlockPos upPos = pos.m_7494_();
                if (sl.m_8055_(upPos).m_247087_()) {
                    sl.m_7731_(upPos, ModBlocks.TO_EXIT_AND_DUST.get().m_49966_(), 3);
                }
            }
        }

        // 移除实体
        this.m_146870_();
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    @Override
    protected void m_8097_() {
        // Only delegates to the parent.
        super.m_8097_();
    }

    @Override
    public boolean m_7341_(@NotNull Entity entity) {
        return false;
    }

    @Override
    public boolean m_20160_() {
        return false;
    }
}
