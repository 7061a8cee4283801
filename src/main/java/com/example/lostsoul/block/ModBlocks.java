/*
 * Queues the mod's blocks into a Forge DeferredRegister and, for most of them, a matching item
 * into ModItems.ITEMS. Each static field calls registryBlock or registrySavePointBlock while the
 * class initializes. Those helpers register the block supplier first, then an item supplier that
 * reaches the block through its RegistryObject only when Forge runs it. No block or item object is
 * built until register hooks BLOCKS onto the event bus and the registry event fires.
 * registerPottedPlants is a separate step that links the two flowers to their pots on the shared
 * vanilla pot block, using the ids and RegistryObjects created here.
 */
package com.example.lostsoul.block;

import com.example.lostsoul.block.custom.BlackPortalBlock;
import com.example.lostsoul.block.custom.CorridorColumnBlock;
import com.example.lostsoul.block.custom.GlowingFlowerBlock;
import com.example.lostsoul.block.custom.MemoryRestoreBlock;
import com.example.lostsoul.block.custom.SavePointBlock;
import com.example.lostsoul.block.custom.TrueLabTeleporterBlock;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.item.custom.SavePointBlockItem;

import java.util.function.Supplier;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds the mod's block registrations under the "lostsoul" namespace. Every block queued here but
 * the potted flowers also gets an item of the same name, queued into ModItems.ITEMS.
 */
@SuppressWarnings("unused")
public class ModBlocks {
    /**
     * Static fields initialize in textual order, so this field must stay above every field that
     * registers through it. Moved lower, the helpers would read a null BLOCKS and throw a
     * NullPointerException while the class loads.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "lostsoul");

    /**
     * The supplier runs only when the block registry event fires. Each call builds a fresh
     * Properties chain, so no two blocks here share a Properties object.
     */
    public static final RegistryObject<Block> BUTTERCUP = registryBlock("buttercup",
            ()-> new FlowerBlock(MobEffects.f_19614_, 5, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_222979_(BlockBehaviour.OffsetType.XZ).m_278166_(PushReaction.DESTROY)));
    /**
     * Uses the same property chain as BUTTERCUP but builds a GlowingFlowerBlock. Both go through
     * registryBlock, so each also gets a BlockItem with the block's name.
     */
    public static final RegistryObject<Block> ECHO_FLOWER = registryBlock("echo_flower",
            ()-> new GlowingFlowerBlock(MobEffects.f_19611_, 5, BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283915_).m_60910_().m_60966_().m_60918_(SoundType.f_56740_).m_222979_(BlockBehaviour.OffsetType.XZ).m_278166_(PushReaction.DESTROY)));
    // Flower pots holding those flowers; they have no items.
    public static final RegistryObject<Block> POTTED_BUTTERCUP = BLOCKS.register("potted_buttercup",
            ()-> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.f_50276_, BUTTERCUP, BlockBehaviour.Properties.m_284310_().m_60966_().m_60955_().m_278166_(PushReaction.DESTROY)));
    /**
     * The flower is passed as its RegistryObject, so ECHO_FLOWER must be declared above this line;
     * a field declared below would still be null here. The empty-pot lambda reads Blocks.f_50276_
     * only when it is called.
     */
    public static final RegistryObject<Block> POTTED_ECHO_FLOWER = BLOCKS.register("potted_echo_flower",
            ()-> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.f_50276_, ECHO_FLOWER, BlockBehaviour.Properties.m_284310_().m_60966_().m_60955_().m_278166_(PushReaction.DESTROY)));


    /**
     * The cast fails with a ClassCastException if that vanilla block is not a FlowerPotBlock. The
     * full pots are passed as RegistryObject suppliers, so the plants' ids are available before the
     * blocks themselves exist.
     */
    @SuppressWarnings("deprecation")
    public static void registerPottedPlants() {
        FlowerPotBlock pot = ((FlowerPotBlock) Blocks.f_50276_);
        // The key is the flower's id, which is known as soon as its field is initialized, and the
        // value is the potted block's RegistryObject.
        pot.addPlant(ModBlocks.BUTTERCUP.getId(), ModBlocks.POTTED_BUTTERCUP);
        pot.addPlant(ModBlocks.ECHO_FLOWER.getId(), ModBlocks.POTTED_ECHO_FLOWER);
    }

    /**
     * The four true lab blocks share one chain with the two float arguments 1.5F and 6.0F. Each
     * lambda builds its own chain, so editing one entry leaves the other three unchanged.
     */
    public static final RegistryObject<Block> TRUE_LAB_FLOOR = registryBlock("true_lab_floor",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> TRUE_LAB_FLOOR_2 = registryBlock("true_lab_floor_2",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> TRUE_LAB_WALL = registryBlock("true_lab_wall",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> TRUE_LAB_WALL_FEET = registryBlock("true_lab_wall_feet",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60918_(SoundType.f_56742_)));

    /**
     * The ruin blocks pass a single 1.5F value instead of the two-argument call used by the true
     * lab blocks, and they set no SoundType.
     */
    public static final RegistryObject<Block> RUIN_ROAD = registryBlock("ruin_road",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> RUIN_FLOOR = registryBlock("ruin_floor",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> RUIN_BRICKS = registryBlock("ruin_bricks",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> RUIN_WALL = registryBlock("ruin_wall",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    /**
     * SNOW_LAND and WATERFALL_LAND extend the ruin chain with a SoundType and their own MapColor
     * constant.
     */
    public static final RegistryObject<Block> SNOW_LAND = registryBlock("snow_land",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283828_).m_60978_(1.5F).m_60999_().m_60918_(SoundType.f_56747_)));
    public static final RegistryObject<Block> WATERFALL_LAND = registryBlock("waterfall_land",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283908_).m_60978_(1.5F).m_60999_().m_60918_(SoundType.f_56742_)));

    /**
     * The six corridor column blocks are CorridorColumnBlock instances built from the true lab
     * chain plus m_60955_(), the same call the pots and the save point use.
     */
    public static final RegistryObject<Block> CORRIDOR_COLUMN_FEET_CORNER = registryBlock("corridor_column_feet_corner",
            ()-> new CorridorColumnBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60955_().m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> CORRIDOR_COLUMN_FEET = registryBlock("corridor_column_feet",
            ()-> new CorridorColumnBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60955_().m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> CORRIDOR_COLUMN_TOP_CORNER = registryBlock("corridor_column_top_corner",
            ()-> new CorridorColumnBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60955_().m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> CORRIDOR_COLUMN_TOP = registryBlock("corridor_column_top",
            ()-> new CorridorColumnBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60955_().m_60918_(SoundType.f_56742_)));

    public static final RegistryObject<Block> CORRIDOR_COLUMN_SIDE = registryBlock("corridor_column_side",
            ()-> new CorridorColumnBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60955_().m_60918_(SoundType.f_56742_)));
    public static final RegistryObject<Block> CORRIDOR_COLUMN_MEDIUM = registryBlock("corridor_column_medium",
            ()-> new CorridorColumnBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60913_(1.5F, 6.0F).m_60999_().m_60955_().m_60918_(SoundType.f_56742_)));

    /**
     * The corridor floors, walls and windows are plain Block instances built from the ruin chain,
     * so only their registry names tell them apart.
     */
    public static final RegistryObject<Block> CORRIDOR_FLOOR_ORANGE = registryBlock("corridor_floor_orange",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_FLOOR_YELLOW = registryBlock("corridor_floor_yellow",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WALL = registryBlock("corridor_wall",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WALL_FEET = registryBlock("corridor_wall_feet",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WINDOW_LEFT_DOWN = registryBlock("corridor_window_left_down",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WINDOW_RIGHT_DOWN = registryBlock("corridor_window_right_down",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WINDOW_LEFT_MEDIUM = registryBlock("corridor_window_left_medium",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WINDOW_RIGHT_MEDIUM = registryBlock("corridor_window_right_medium",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WINDOW_LEFT_UP = registryBlock("corridor_window_left_up",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));
    public static final RegistryObject<Block> CORRIDOR_WINDOW_RIGHT_UP = registryBlock("corridor_window_right_up",
            ()-> new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(1.5F).m_60999_()));

    /**
     * The method reference passes TrueLabTeleporterBlock's no-argument constructor as the
     * supplier. This block's properties are therefore set inside that class, not by a chain here.
     */
    public static final RegistryObject<Block> TRUE_LAB_TELEPORTER = registryBlock("true_lab_teleporter",
            TrueLabTeleporterBlock::new);
    /**
     * MemoryRestoreBlock uses the ruin chain with 3.5F in place of 1.5F.
     */
    public static final RegistryObject<Block> MEMORY_RESTORE_BLOCK = registryBlock("memory_restore_block",
            ()-> new MemoryRestoreBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283947_).m_60978_(3.5F).m_60999_()));
    /**
     * Registers through registrySavePointBlock, so the item becomes a SavePointBlockItem. The
     * field keeps the SavePointBlock type, which lets callers use SAVE_POINT.get() without a cast.
     */
    public static final RegistryObject<SavePointBlock> SAVE_POINT = registrySavePointBlock("save_point",
            ()-> new SavePointBlock(BlockBehaviour.Properties.m_284310_().m_60978_(0.5F).m_60918_(SoundType.f_56743_).m_60955_()));
    /**
     * The last call receives a lambda that returns 0 for every block state; the -1.0F argument is
     * passed through as written.
     */
    public static final RegistryObject<Block> TO_EXIT_AND_DUST = registryBlock("to_exit_and_dust",
            ()-> new BlackPortalBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283927_).m_60978_(-1.0F).m_60910_().m_60955_().m_60953_((state) -> 0)));

    /**
     * This is called from inside SAVE_POINT's own initializer, before that field is assigned. The
     * item supplier still reads SAVE_POINT safely because the lambda runs only when the item
     * registry fires, by which time the field holds its RegistryObject.
     */
    public static <T extends Block> void registrySavePointBlockItems(String name, RegistryObject<T> block) {
        ModItems.ITEMS.register(name, () -> new SavePointBlockItem(SAVE_POINT.get(), new Item.Properties()));
    }

    /**
     * Follows the same order as registryBlock: the block is registered first, then its item under
     * the same name, and the block's RegistryObject is returned.
     */
    public static <T extends Block> RegistryObject<T> registrySavePointBlock(String name, Supplier<T> block) {
        RegistryObject<T> registered = BLOCKS.register(name, block);
        registrySavePointBlockItems(name, registered);
        return registered;
    }

    public static <T extends Block> void registryBlockItems(String name, RegistryObject<T> block) {
        // block.get() inside the supplier works because Forge fills the block registry before the
        // item registry. Calling get() before the block has been registered throws instead of
        // returning null.
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    /**
     * Registers the block supplier, then its item under the same name, and returns the block's
     * RegistryObject typed as T. For example, registryBlock("ruin_road", ...) creates the block
     * lostsoul:ruin_road and an item with the same id. DeferredRegister rejects a duplicate name
     * in either register with an exception.
     */
    public static <T extends Block> RegistryObject<T> registryBlock(String name, Supplier<T> block) {
        RegistryObject<T> registered = BLOCKS.register(name, block);
        registryBlockItems(name, registered);
        return registered;
    }
    /**
     * ModItems.ITEMS is a separate register, so it needs its own hookup to the bus before the
     * items queued here are created.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
