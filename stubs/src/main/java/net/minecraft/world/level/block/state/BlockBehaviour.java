// Stand-in for Minecraft: the overridable behaviour of a block, and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
        return InteractionResult.PASS;
    }

    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) { // entityInside
    }

    /**
     * Only XZ exists here; Minecraft also has NONE and XYZ.
     */
    public enum OffsetType {
        XZ
    }

    // Only what the host acts on is kept; map colour, sound, offset and the like are accepted and dropped.
    public static class Properties {
        boolean hasCollision = true;
        boolean isAir;
        boolean replaceable;
        float destroyTime;
        public ToIntFunction<BlockState> lightEmission = s -> 0;

        public static Properties m_284310_() { // of
            return new Properties();
        }

        public Properties m_284180_(MapColor color) { // mapColor
            return this;
        }

        public Properties m_60910_() { // noCollission
            hasCollision = false;
            return this;
        }

        public Properties m_60966_() { // instabreak
            return m_60978_(0);
        }

        public Properties m_60918_(SoundType sound) { // sound
            return this;
        }

        public Properties m_222979_(OffsetType type) { // offsetType
            return this;
        }

        public Properties m_278166_(PushReaction reaction) { // pushReaction
            return this;
        }

        /**
         * The explosion resistance is ignored here, while Minecraft keeps it for explosions.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) { // strength
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties m_60978_(float strength) { // strength
            return m_60913_(strength, strength);
        }

        /**
         * Ignored here; in Minecraft this makes drops depend on using the right tool.
         */
        public Properties m_60999_() { // requiresCorrectToolForDrops
            return this;
        }

        public Properties m_60955_() { // noOcclusion
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> light) { // lightLevel
            lightEmission = light;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }
    }
}
