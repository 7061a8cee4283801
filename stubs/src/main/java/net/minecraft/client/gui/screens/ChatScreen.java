// Stand-in for Minecraft: the chat screen, opened with text already in its input line.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ChatScreen extends Screen {
    public final String initial;

    public ChatScreen(String initial) {
        super(Component.m_237115_("chat_screen.title"));
        this.initial = initial;
    }

    // The input line at the bottom, with its text.
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(2, f_96544_ - 14, f_96543_ - 2, f_96544_ - 2, 0x80000000);
        graphics.m_280488_(f_96541_.f_91062_, initial, 4, f_96544_ - 12, 0xE0E0E0);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
