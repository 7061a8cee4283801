/*
 * When a server-side player uses the block, it records a save point in that player's persistent
 * data, calls m_9158_ with the level's key and the player's position, and sends a yellow
 * translated message. The block carries a two-value ANIMATION property that starts at 0. It owns a
 * SavePointBlockEntity whose server ticker, wired through createTickerHelper, flips that property.
 */
package com.example.lostsoul.block.custom;

import com.example.lostsoul.blockentity.ModBlockEntities;
import com.example.lostsoul.blockentity.custom.SavePointBlockEntity;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SavePointBlock extends Block implements EntityBlock {
    /**
     * Bounds 0 and 1 give two states; the constructor and m_5573_ set 0, and the block entity tick
     * switches between the two.
     */
    public static final IntegerProperty ANIMATION = IntegerProperty.m_61631_("animation", 0, 1);

    public SavePointBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(ANIMATION, 0));
    }

    /**
     * ANIMATION has to be declared here for block states to carry it; the constructor and m_5573_
     * set it on states built from this definition.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(ANIMATION);
    }

    @Override
    public BlockState m_5573_(@NotNull BlockPlaceContext context) {
        return this.m_49966_().m_61124_(ANIMATION, 0);
    }

    @Override
    public int getLightEmission(BlockState state, BlockGetter level, BlockPos pos) {
        return 10;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            // The player's own block position is saved here, not the clicked block's, which is
            // stored under a separate key below.
            BlockPos currentPos = player.m_20183_();
            ResourceLocation dimId = level.m_46472_().m_135782_();
            CompoundTag data = serverPlayer.getPersistentData();

            // These keys in the player's persistent data are the record of the save point: a flag,
            // the packed player position as a long, the packed position of this block, and the
            // dimension id string.
            data.m_128379_("SavePointActive", true);
            data.m_128356_("SavePointPos", currentPos.m_121878_());
            data.m_128356_("SavePointBlock", pos.m_121878_());
            data.m_128359_("SavePointDim", dimId.toString());

            // Uses the same level key and player position just written to the tag, with 0.0F, true
            // and false as the remaining arguments.
            serverPlayer.m_9158_(level.m_46472_(), currentPos, 0.0F, true, false);
            serverPlayer.m_213846_(Component.m_237115_("block.lostsoul.save_point.saved").m_130940_(ChatFormatting.YELLOW));
        }
        // Both client and server reach this return; only the server does the saving, and f_46443_
        // picks the result passed back.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new SavePointBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // No ticker is returned when f_46443_ is true, so serverTick runs only on the other side.
        return level.f_46443_ ? null : createTickerHelper(type, ModBlockEntities.SAVE_POINT.get(),
                (pLevel, pPos, pState, pEntity) -> SavePointBlockEntity.serverTick(pLevel, pPos, pState, pEntity));
    }

    @Nullable
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(
            BlockEntityType<A> actualType, BlockEntityType<E> expectedType, BlockEntityTicker<? super E> ticker) {
        // Identity check: any block entity type other than SAVE_POINT gets null; when the two
        // match, A and E are the same type, so the cast holds.
        return expectedType == actualType ? (BlockEntityTicker<A>) ticker : null;
    }
}
