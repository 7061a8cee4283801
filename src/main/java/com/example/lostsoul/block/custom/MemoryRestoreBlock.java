/*
 * A block that carries a MemoryRestoreBlockEntity and, when used by a player, opens that block
 * entity's menu. The block entity serves as the menu provider, and the block position is sent with
 * the open request.
 */
package com.example.lostsoul.block.custom;

import com.example.lostsoul.blockentity.custom.MemoryRestoreBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MemoryRestoreBlock extends Block implements EntityBlock {

    public MemoryRestoreBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * The screen opens only when the level flag is false, the player is a ServerPlayer and the
     * block entity at pos is a MemoryRestoreBlockEntity. A missing or different block entity
     * simply skips the screen.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The position goes into the menu's buffer; the client menu reads it back
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof MemoryRestoreBlockEntity blockEntity) {
            NetworkHooks.openScreen(serverPlayer, blockEntity, pos);
        }
        // The result depends only on the same level flag tested above, so a result is returned
        // even when no screen was opened.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new MemoryRestoreBlockEntity(pos, state);
    }
}
