/*
 * Shows a WindowsDialogWidget centred on a pulsing dark-red background speckled with black dots.
 * The first callback passes null to m_91152_ to drop the screen. The second callback disconnects
 * the player's connection with a translated reason.
 */
package com.example.lostsoul.client.gui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DisclaimerScreen extends Screen {
    private WindowsDialogWidget dialog;

    public DisclaimerScreen() {
        super(Component.m_237113_(""));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Centring example: an f_96543_ of 854 puts the dialog at x (854 - 400) / 2 = 227.
        int dialogWidth = 400;
        int dialogHeight = 250;

        int x = (this.f_96543_ - dialogWidth) / 2;
        int y = (this.f_96544_ - dialogHeight) / 2;

        this.dialog = new WindowsDialogWidget(
                x, y,
                dialogWidth, dialogHeight,
                () -> { // onYes
                    this.f_96541_.m_91152_(null); // закрываем GUI
                },
                () -> { // onNo
                    // Отключаем только если подтвердил "НЕТ"
                    this.f_96541_.f_91074_.f_108617_.m_104910_()
                            .m_129507_(Component.m_237115_("disconnect.lostsoul.disclaimer"));
                }
        );

        // Registering the dialog lets the superclass draw it and pass input to it.
        this.m_142416_(this.dialog);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Радикальный красный фон с плавной пульсацией
        int bgColor = 0x44000000;
        // The sine runs from -1 to 1, so red goes between 0 and 60 and repeats about every 3.14
        // seconds (2π × 500 ms).
        int redPulse = (int)(30 + Math.sin(System.currentTimeMillis() / 500.0) * 30); // 0–60
        int pulseColor = (redPulse << 16) | (0 << 8) | 0;
        // The mask keeps alpha at 0x44, giving colours such as 0x443C0000 at full pulse.
        bgColor |= pulseColor & 0x00FFFFFF;

        graphics.m_280024_(0, 0, this.f_96543_, this.f_96544_, bgColor, bgColor);

        // Тонкий шум
        for (int i = 0; i < 200; i++) {
            int x = (int) (Math.random() * this.f_96543_);
            int y = (int) (Math.random() * this.f_96544_);
            graphics.m_280509_(x, y, x + 1, y + 1, 0xFF000000);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return false; // нельзя закрыть Esc
    }
}
