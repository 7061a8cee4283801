/*
 * Client-only screen for MemoryRestoreMenu: the m_7856_ override adds one button whose press calls
 * menu.restorePage, and renderBg fills the whole image area with a single flat colour instead of a
 * texture.
 */
package com.example.lostsoul.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class MemoryRestoreScreen extends AbstractContainerScreen<MemoryRestoreMenu> {

    public MemoryRestoreScreen(MemoryRestoreMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void m_7856_() {
        // Superclass setup runs first; the button added next sits at leftPos + 110, topPos + 45,
        // so with leftPos 100 and topPos 50 its 50 by 20 box spans x 210 to 260 and y 95 to 115.
        super.m_7856_();
        // Right of the material and book slots
        this.m_142416_(Button.builder(Component.m_237115_("gui.lostsoul.memory_restore.restore"),
                button -> this.menu.restorePage()).bounds(this.leftPos + 110, this.topPos + 45, 50, 20).build());
    }

    @Override
    protected void renderBg(@NotNull GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Alpha is FF, so the fill is opaque; it covers leftPos, topPos to leftPos + imageWidth,
        // topPos + imageHeight.
        graphics.m_280509_(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFFC6C6C6);
    }
}
