/*
 * Declares the mod's block entity types in a DeferredRegister under the lostsoul namespace and
 * binds each one to a single block from ModBlocks. register must be given the mod event bus before
 * these RegistryObjects are read, because SavePointBlockEntity's constructor and SavePointBlock's
 * ticker call SAVE_POINT.get().
 */
package com.example.lostsoul.blockentity;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.blockentity.custom.MemoryRestoreBlockEntity;
import com.example.lostsoul.blockentity.custom.SavePointBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "lostsoul");

    public static final RegistryObject<BlockEntityType<MemoryRestoreBlockEntity>> MEMORY_RESTORE_BE =
            BLOCK_ENTITIES.register("memory_restore_be",
                    () -> BlockEntityType.Builder.m_155273_(MemoryRestoreBlockEntity::new,
                            ModBlocks.MEMORY_RESTORE_BLOCK.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<SavePointBlockEntity>> SAVE_POINT =
            BLOCK_ENTITIES.register("save_point",
                    () -> BlockEntityType.Builder.m_155273_(SavePointBlockEntity::new,
                            ModBlocks.SAVE_POINT.get()).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
