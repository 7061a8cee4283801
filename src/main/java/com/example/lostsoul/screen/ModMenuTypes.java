/*
 * Holds the deferred menu-type register for lostsoul with one entry, the memory restore menu,
 * built by IForgeMenuType.create from MemoryRestoreMenu's constructor; register must attach MENUS
 * to a bus before MEMORY_RESTORE_MENU.get works.
 */
package com.example.lostsoul.screen;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "lostsoul");

    // The client builds its menu from the block position in the buffer
    public static final RegistryObject<MenuType<MemoryRestoreMenu>> MEMORY_RESTORE_MENU =
            MENUS.register("memory_restore_menu", () -> IForgeMenuType.create(MemoryRestoreMenu::new));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
