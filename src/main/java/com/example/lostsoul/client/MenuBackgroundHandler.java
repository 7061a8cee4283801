package com.example.lostsoul.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Renders custom background picture on title screen.
 */
@Mod.EventBusSubscriber(
    modid = "lostsoul",
    bus = Mod.EventBusSubscriber.Bus.FORGE,
    value = Dist.CLIENT
)
public class MenuBackgroundHandler {

    private static final ResourceLocation BACKGROUND =
        new ResourceLocation("lostsoul", "textures/gui/ut_menu_picture.png");

    // Prevent infinite recursion
    private static boolean isRendering = false;

    /**
     * Runs before each screen render; the image is drawn first and the screen afterwards, so the
     * screen lands on top of the picture. The screen's own render is then cancelled, so it is drawn
     * once a frame.
     */
    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        Screen screen = event.getScreen();

        // Only render on title screen
        if (!(screen instanceof TitleScreen)) {
            return;
        }

        // Prevent recursion
        if (isRendering) {
            return;
        }

        // Set before the nested screen render below, so any render event it raises returns early
        // instead of recursing.
        isRendering = true;
        try {
            GuiGraphics guiGraphics = event.getGuiGraphics();
            int width = screen.f_96543_;
            int height = screen.f_96544_;

            // Render background image
            guiGraphics.m_280163_(BACKGROUND, 0, 0, 0.0F, 0.0F, width, height, width, height);

            // Render the screen normally (this will render buttons)
            int mouseX = event.getMouseX();
            int mouseY = event.getMouseY();
            float partialTick = event.getPartialTick();
            screen.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
            event.setCanceled(true);
        } finally {
            // Cleared in finally so a failure while drawing cannot leave the flag set and suppress
            // the background on every later frame.
            isRendering = false;
        }
    }
}
