/*
 * Sends a server-side player who reaches m_7892_ on to another level along a fixed chain, but only
 * after a per-player cooldown check. The target is chosen from the current level's key, and the
 * target ServerLevel is looked up on the player's server. The player is then passed to m_8999_
 * with the same x and z, a chosen y and the current rotation values. A static map, shared by every
 * instance of the block, holds the tick of each player's last move.
 */
package com.example.lostsoul.block.custom;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class BlackPortalBlock extends Block {
    private static final ResourceKey<Level> RUIN_DIM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("lostsoul", "ruin_world"));
    private static final ResourceKey<Level> SNOW_DIM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("lostsoul", "snow_world"));
    private static final ResourceKey<Level> WATERFALL_DIM = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("lostsoul", "waterfall"));
    private static final ResourceKey<Level> OVERWORLD = Level.f_46428_;

    /**
     * Keyed by player UUID and shared by all portal blocks; a value is written only after a move
     * has actually happened.
     */
    private static final Map<UUID, Long> COOLDOWN = new ConcurrentHashMap<>();
    private static final long COOLDOWN_TICKS = 100L;

    public BlackPortalBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_7892_(@NotNull BlockState state, Level level, @NotNull BlockPos pos, @NotNull Entity entity) {
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            UUID playerId = player.m_20148_();
            long currentTick = level.m_46467_();

            Long lastTick = COOLDOWN.get(playerId);
            // Example: last move at tick 1000 and now 1099 gives 99 < 100, so the call returns and
            // even the super call is skipped; at 1100 the check passes.
            if (lastTick != null && (currentTick - lastTick) < COOLDOWN_TICKS) {
                return;
            }

            ResourceKey<Level> currentDim = level.m_46472_();
            ResourceKey<Level> targetDim = OVERWORLD;

            // Ruin -> Snow -> Waterfall -> Overworld; any other dimension leads to the overworld
            if (currentDim.equals(RUIN_DIM)) {
                targetDim = SNOW_DIM;
            } else if (currentDim.equals(SNOW_DIM)) {
                targetDim = WATERFALL_DIM;
            } else if (currentDim.equals(WATERFALL_DIM)) {
                targetDim = OVERWORLD;
            }

            ServerLevel targetLevel = player.m_20194_().m_129880_(targetDim);
            // If the target level can't be found, nothing happens and no cooldown is recorded, so
            // the whole check repeats on the next call.
            if (targetLevel != null) {
                double x = player.m_20185_();
                double z = player.m_20189_();
                // Only a SNOW_DIM target keeps this fixed height of 4.0; the other two targets
                // take m_5736_ of the target level plus one.
                double y = 4.0;

                if (targetDim.equals(WATERFALL_DIM)) {
                    y = targetLevel.m_5736_() + 1;
                } else if (targetDim.equals(OVERWORLD)) {
                    y = targetLevel.m_5736_() + 1;
                }

                player.m_8999_(targetLevel, x, y, z, player.m_146908_(), player.m_146909_());
                player.m_5496_(SoundEvents.f_12287_, 1.0F, 1.0F);
                COOLDOWN.put(playerId, currentTick);
            }
        }
        super.m_7892_(state, level, pos, entity);
    }
}
