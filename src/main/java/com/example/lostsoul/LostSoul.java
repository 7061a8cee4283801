/*
 * Boots the mod. The constructor hands the mod event bus to each registry class, then hooks the
 * setup, attribute and client-setup listeners on that bus, and the command listener on the Forge
 * game bus. Registry entries are attached at construction. Messages, potted plants and spawn
 * placements wait for common setup, and the screen for the memory-restore menu waits for client
 * setup. Commands go on the Forge bus because RegisterCommandsEvent is fired there, not on the mod
 * bus.
 */
package com.example.lostsoul;

import com.example.lostsoul.block.ModBlocks;
import com.example.lostsoul.blockentity.ModBlockEntities;
import com.example.lostsoul.command.ModCommands;
import com.example.lostsoul.entity.ModEntities;
import com.example.lostsoul.entity.custom.AmalgamateEntity;
import com.example.lostsoul.entity.custom.CharaErrorEntity;
import com.example.lostsoul.entity.custom.FakePlayerEntity;
import com.example.lostsoul.entity.custom.LostErrorPapyrusEntity;
import com.example.lostsoul.entity.custom.LostErrorTorielEntity;
import com.example.lostsoul.entity.custom.MysteryManEntity;
import com.example.lostsoul.entity.custom.SteveEntity;
import com.example.lostsoul.entity.custom.YouEntity;
import com.example.lostsoul.item.ModItems;
import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.screen.MemoryRestoreScreen;
import com.example.lostsoul.screen.ModMenuTypes;
import com.example.lostsoul.sound.ModSounds;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod("lostsoul")
public class LostSoul {
    public static final Logger LOGGER = LoggerFactory.getLogger("lostsoul");
    // The one channel ModMessages registers every message on
    public static final SimpleChannel NETWORK_CHANNEL = ModMessages.INSTANCE;

    public LostSoul() {
        // Deferred registers must be attached to this bus while the mod is being constructed.
        // Attaching them later would miss the registry events, so these calls come before anything
        // else.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(bus);
        ModItems.register(bus);
        ModBlockEntities.register(bus);
        ModEntities.register(bus);
        ModSounds.register(bus);
        ModMenuTypes.register(bus);

        // The lifecycle events go to the mod bus, but command registration is a game event, so it
        // is the only listener added to MinecraftForge.EVENT_BUS.
        bus.addListener(this::commonSetup);
        bus.addListener(this::registerAttributes);
        bus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.addListener(this::registerCommands);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the block to the main thread after the parallel setup phase. The
        // three calls then run one after another rather than alongside other mods' setup.
        event.enqueueWork(() -> {
            ModMessages.register();
            ModBlocks.registerPottedPlants();
            ModEntities.registerSpawnPlacements();
        });
    }

    /**
     * Each of the eight custom entity types is paired with the attribute set its own class builds.
     * A new living entity type added to ModEntities needs a matching put here.
     */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.MYSTERY_MAN.get(), MysteryManEntity.createAttributes().build());
        event.put(ModEntities.AMALGAMATE.get(), AmalgamateEntity.createAttributes().build());
        event.put(ModEntities.CHARA_ERROR.get(), CharaErrorEntity.createAttributes().build());
        event.put(ModEntities.FAKE_PLAYER.get(), FakePlayerEntity.createAttributes().build());
        event.put(ModEntities.YOU.get(), YouEntity.createAttributes().build());
        event.put(ModEntities.STEVE.get(), SteveEntity.createAttributes().build());
        event.put(ModEntities.LOST_ERROR_TORIEL.get(), LostErrorTorielEntity.createAttributes().build());
        event.put(ModEntities.LOST_ERROR_PAPYRUS.get(), LostErrorPapyrusEntity.createAttributes().build());
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // Binds the menu type to the screen constructor, so opening a MEMORY_RESTORE_MENU on the
        // client builds a MemoryRestoreScreen. It is queued like commonSetup so it runs on the
        // main thread.
        event.enqueueWork(() -> MenuScreens.register(ModMenuTypes.MEMORY_RESTORE_MENU.get(), MemoryRestoreScreen::new));
    }

    private void registerCommands(RegisterCommandsEvent event) {
        ModCommands.register(event.getDispatcher());
    }
}
