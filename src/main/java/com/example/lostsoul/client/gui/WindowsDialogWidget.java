/*
 * A dialog widget built from filled rectangles and text: a bordered grey box, a dark blue title
 * strip, the widget's message and two labelled buttons in the bottom-right corner. Clicks are
 * tested against the same button positions the drawing uses, and run the Yes or No callback; a
 * click anywhere else does nothing. Layout is worked out again on each call from the widget's
 * current position and size, so moving or resizing it moves the buttons too.
 */
package com.example.lostsoul.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * A Windows-style dialog box with a Yes and a No button.
 */
@OnlyIn(Dist.CLIENT)
public class WindowsDialogWidget extends AbstractWidget {
    private static final int TITLE_HEIGHT = 18;
    private static final int BUTTON_WIDTH = 60;
    private static final int BUTTON_HEIGHT = 18;
    private static final int MARGIN = 10;

    private final Runnable onYes;
    private final Runnable onNo;

    public WindowsDialogWidget(int x, int y, int width, int height, Runnable onYes, Runnable onNo) {
        super(x, y, width, height, Component.m_237115_("gui.lostsoul.disclaimer"));
        this.onYes = onYes;
        this.onNo = onNo;
    }

    // Buttons sit side by side in the bottom right corner: Yes, then No
    private int yesX() {
        // For x 50 and width 200, Yes starts at 50 + 200 - 140 = 110 and No at 180. Yes spans
        // 110..170, then a 10-pixel gap, then No spans 180..240, leaving a 10-pixel margin before
        // the edge at 250.
        return getX() + this.width - 2 * (BUTTON_WIDTH + MARGIN);
    }

    private int noX() {
        return getX() + this.width - (BUTTON_WIDTH + MARGIN);
    }

    private int buttonY() {
        // For y 40 and height 100, the buttons start at 40 + 100 - 18 - 10 = 112, leaving a
        // 10-pixel margin below them.
        return getY() + this.height - BUTTON_HEIGHT - MARGIN;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Font font = Minecraft.m_91087_().f_91062_;
        int x = getX();
        int y = getY();

        // Grey window with a dark border, a blue title bar and the message below it
        graphics.m_280509_(x - 1, y - 1, x + this.width + 1, y + this.height + 1, 0xFF404040);
        graphics.m_280509_(x, y, x + this.width, y + this.height, 0xFFC0C0C0);
        graphics.m_280509_(x, y, x + this.width, y + TITLE_HEIGHT, 0xFF000080);
        // The message is the translated text given to the constructor, placed under the title
        // strip with a margin on both sides.
        graphics.m_280488_(font, getMessage().getString(), x + MARGIN, y + TITLE_HEIGHT + MARGIN, 0x000000);

        renderButton(graphics, font, yesX(), "Yes");
        renderButton(graphics, font, noX(), "No");
    }

    private void renderButton(GuiGraphics graphics, Font font, int bx, String label) {
        int by = buttonY();
        // Three fills give a bevel: dark full size, white one pixel short on the right and bottom,
        // then grey inset. This leaves a white top-left edge and a dark bottom-right edge.
        graphics.m_280509_(bx, by, bx + BUTTON_WIDTH, by + BUTTON_HEIGHT, 0xFF404040);
        graphics.m_280509_(bx, by, bx + BUTTON_WIDTH - 1, by + BUTTON_HEIGHT - 1, 0xFFFFFFFF);
        graphics.m_280509_(bx + 1, by + 1, bx + BUTTON_WIDTH - 1, by + BUTTON_HEIGHT - 1, 0xFFC0C0C0);
        // Centres the label; "Yes" and "No" get different offsets because their widths differ.
        int textX = bx + (BUTTON_WIDTH - font.m_92895_(label)) / 2;
        graphics.m_280488_(font, label, textX, by + 5, 0x000000);
    }

    private boolean inButton(int bx, double mouseX, double mouseY) {
        int by = buttonY();
        // Half-open ranges match the fill bounds, so a point on the right or bottom edge counts as
        // outside.
        return mouseX >= bx && mouseX < bx + BUTTON_WIDTH && mouseY >= by && mouseY < by + BUTTON_HEIGHT;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // The two boxes never overlap, so checking Yes first does not hide No.
        if (inButton(yesX(), mouseX, mouseY)) {
            onYes.run();
        } else if (inButton(noX(), mouseX, mouseY)) {
            onNo.run();
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {}
}
