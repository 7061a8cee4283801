// Stand-in for Minecraft: the vanilla blocks the mod names, registered under their vanilla ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block AIR = reg("air", new Block(Properties.m_284310_().m_60910_().air().replaceable()));
    public static final Block f_50752_ = reg("bedrock", new Block(Properties.m_284310_().m_60913_(-1, 3600000)));
    public static final Block BEDROCK = f_50752_;
    public static final Block f_50493_ = reg("dirt", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50080_ = reg("obsidian", new Block(Properties.m_284310_().m_60913_(50, 1200)));
    /**
     * No light level is set, so this gives off 0, where Minecraft's crying obsidian gives off 10.
     */
    public static final Block f_50723_ = reg("crying_obsidian", new Block(Properties.m_284310_().m_60913_(50, 1200)));
    public static final Block f_50134_ = reg("netherrack", new Block(Properties.m_284310_().m_60978_(0.4F)));
    public static final Block f_50259_ = reg("end_stone", new Block(Properties.m_284310_().m_60913_(3, 9)));
    /**
     * Water and lava are plain blocks here, with no fluid or flow, unlike Minecraft's liquid
     * blocks.
     */
    public static final Block f_49990_ = reg("water", new Block(Properties.m_284310_().m_60910_().replaceable().m_60978_(100)));
    public static final Block f_49991_ = reg("lava", new Block(Properties.m_284310_().m_60910_().replaceable().m_60978_(100).m_60953_(s -> 15)));
    public static final Block f_50276_ = reg("flower_pot", new FlowerPotBlock(null, () -> AIR, Properties.m_284310_().m_60966_().m_60955_()));
    public static final Block WHITE_BED = reg("white_bed", new BedBlock(Properties.m_284310_().m_60978_(0.2F).m_60955_()));

    private static Block reg(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", id), block);
        return block;
    }
}
