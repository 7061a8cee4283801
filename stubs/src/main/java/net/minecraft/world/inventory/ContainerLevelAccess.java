// Stand-in for Minecraft: where a menu's block is, if anywhere.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            @Override
            public <T> T evaluate(BiFunction<Level, BlockPos, T> f, T otherwise) {
                return f.apply(level, pos);
            }
        };
    }

    <T> T evaluate(BiFunction<Level, BlockPos, T> f, T otherwise);
}
