/*
 * Client screen that reads the "Pages" list of string tags from a book item and shows one entry at
 * a time, run through translation. Two buttons step back and forward, and the page index is kept
 * inside the list. Rendering draws a translucent panel, then the wrapped text, then the buttons on
 * top.
 */
package com.example.lostsoul.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Shows the book's "Pages" keys one page at a time, as translated text.
 */
@OnlyIn(Dist.CLIENT)
public class TutorialBookScreen extends Screen {
    private static final int TEXT_WIDTH = 200;
    /**
     * Type 8 asks for string tags, so each entry is a translation key read with getString.
     */
    private final ListTag pages;
    private int page = 0;

    public TutorialBookScreen(ItemStack book) {
        super(Component.m_237113_(""));
        // A copy, so a book without a tag is left as it is
        this.pages = book.m_41777_().m_41784_().m_128437_("Pages", 8);
    }

    public static void open(ItemStack book) {
        Minecraft.m_91087_().m_91152_(new TutorialBookScreen(book));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Both buttons are 20 by 20, sitting 30 pixels above the bottom edge. With a width of 320,
        // "<" sits at x 100 and ">" at x 200.
        int y = this.f_96544_ - 30;
        this.m_142416_(Button.builder(Component.m_237113_("<"), button -> turnPage(-1))
                .bounds(this.f_96543_ / 2 - 60, y, 20, 20).build());
        this.m_142416_(Button.builder(Component.m_237113_(">"), button -> turnPage(1))
                .bounds(this.f_96543_ / 2 + 40, y, 20, 20).build());
    }

    private void turnPage(int step) {
        // Clamped at both ends. With 3 pages, pressing ">" on page 2 gives min(2, 3) = 2, and
        // pressing "<" on page 0 gives max(0, -1) = 0.
        page = Math.max(0, Math.min(pages.size() - 1, page + step));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = (this.f_96543_ - TEXT_WIDTH) / 2;
        // The panel reaches 10 pixels past the text column on each side. 0xC0 alpha lets the world
        // show through dimly.
        graphics.m_280509_(x - 10, 20, x + TEXT_WIDTH + 10, this.f_96544_ - 40, 0xC0000000);
        graphics.drawWordWrap(this.f_96541_.f_91062_, Component.m_237115_(pages.getString(page)), x, 30, TEXT_WIDTH, 0xFFFFFF);
        // The parent render runs last so the buttons are drawn over the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
