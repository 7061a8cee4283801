// Stand-in for Minecraft: menu type to screen factories; open() makes the screen when a menu opens.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import org.slf4j.LoggerFactory;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        SCREENS.put(type, factory);
    }

    // The server opened this (client-side) menu for the local player: show its screen.
    @SuppressWarnings("unchecked")
    public static void open(MenuType<?> type, AbstractContainerMenu menu, Component title) {
        var factory = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        if (factory == null) {
            LoggerFactory.getLogger(MenuScreens.class).warn("Failed to create screen for menu type: {}", type);
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(factory.create(menu, mc.f_91074_.m_150109_(), title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
