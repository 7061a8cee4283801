/*
 * An ambient creature with only look goals that hands out a single SPAGHETTI item. The first time
 * a player is found within 2 blocks, it gives the item (or drops it), shows the message key
 * message.lostsoul.papyrus_give_spaghetti and removes itself. hasTriggered makes this happen once
 * per entity.
 */
package com.example.lostsoul.entity.custom;

import com.example.lostsoul.item.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ambient.AmbientCreature;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Error!Papyrus 生物实体
 * 玩家靠近时给予意大利面并消失
 */
public class LostErrorPapyrusEntity extends AmbientCreature {

    /**
     * Set before the item is given, so later ticks return early even if removal has not yet taken
     * effect.
     */
    private boolean hasTriggered = false;

    public LostErrorPapyrusEntity(EntityType<? extends AmbientCreature> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new LookAtPlayerGoal(this, Player.class, 8.0F, 1.0F));
        this.f_21345_.m_25352_(1, new RandomLookAroundGoal(this));
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the AmbientCreature base builder and overrides three attributes.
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

        // Any player found within 2 blocks triggers the gift on the tick they are first found.
        Player player = m_9236_().m_45930_(this, 2.0D);
        if (player != null) {
            giveSpaghettiAndDisappear((ServerPlayer) player);
        }
    }

    private void giveSpaghettiAndDisappear(ServerPlayer player) {
        hasTriggered = true;

        // 给玩家意大利面，背包满时掉落在地上
        ItemStack spaghetti = new ItemStack(ModItems.SPAGHETTI.get());
        if (!player.m_150109_().m_36054_(spaghetti)) {
            player.m_36176_(spaghetti, false);
        }

        player.m_5661_(
                Component.m_237115_("message.lostsoul.papyrus_give_spaghetti"),
                true
        );

        // 移除实体
        this.m_146870_();
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Returns a ClientboundAddEntityPacket built from this entity.
        return new ClientboundAddEntityPacket(this);
    }

    @Override
    protected void m_8097_() {
        // Only delegates to the parent.
        super.m_8097_();
    }
}
