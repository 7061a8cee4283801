// Stand-in for Minecraft: colour and click action of a chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Style {
    public static final Style EMPTY = new Style(null, null);
    private final ChatFormatting color;
    private final ClickEvent clickEvent;

    private Style(ChatFormatting color, ClickEvent clickEvent) {
        this.color = color;
        this.clickEvent = clickEvent;
    }

    public ChatFormatting getColor() {
        return color;
    }

    public ClickEvent getClickEvent() {
        return clickEvent;
    }

    /**
     * Every format becomes the colour here; Minecraft keeps bold and the like as flags.
     */
    public Style applyFormat(ChatFormatting f) {
        return new Style(f, clickEvent);
    }

    public Style m_131142_(ClickEvent e) { // withClickEvent
        return new Style(color, e);
    }
}
