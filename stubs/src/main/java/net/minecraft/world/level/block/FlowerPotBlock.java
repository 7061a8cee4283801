// Stand-in for Minecraft/Forge: a flower pot; the empty one holds the plants that may be potted in it.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class FlowerPotBlock extends Block {
    private final Map<ResourceLocation, Supplier<? extends Block>> fullPots = new HashMap<>();

    // Forge: emptyPot is null for the empty pot itself; the plant is not kept.
    public FlowerPotBlock(@Nullable Supplier<FlowerPotBlock> emptyPot, Supplier<? extends Block> plant, BlockBehaviour.Properties properties) {
        super(properties);
    }

    public void addPlant(ResourceLocation flower, Supplier<? extends Block> fullPot) {
        fullPots.put(flower, fullPot);
    }

    // Used with a block item whose block has a full pot here, the pot becomes that one and one item is taken.
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);
        Supplier<? extends Block> full = stack.m_41720_() instanceof BlockItem item ? fullPots.get(ForgeRegistries.BLOCKS.getKey(item.getBlock())) : null;
        if (full == null) return InteractionResult.CONSUME;
        level.m_7731_(pos, full.get().m_49966_(), 3);
        stack.m_41774_(1);
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
