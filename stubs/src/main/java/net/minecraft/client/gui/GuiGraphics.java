// Stand-in for Minecraft: GUI drawing, recorded call by call so a frame can be read back.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    // kind: fill, gradient (what = end colour), blit (what = texture), text (what = the string),
    // entity (what = the texture an entity in the level is drawn with); the rectangle is x1,y1 to x2,y2.
    public record Op(String kind, Object what, int x1, int y1, int x2, int y2, int color) {}

    public final List<Op> ops = new ArrayList<>();

    public int guiWidth() {
        return Minecraft.GUI_WIDTH;
    }

    public int guiHeight() {
        return Minecraft.GUI_HEIGHT;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        ops.add(new Op("fill", null, x1, y1, x2, y2, color));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int from, int to) {
        ops.add(new Op("gradient", to, x1, y1, x2, y2, from));
    }

    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        ops.add(new Op("blit", tex, x, y, x + w, y + h, -1));
    }

    public void m_280411_(ResourceLocation tex, int x, int y, int w, int h, float u, float v, int uw, int vh, int texW, int texH) {
        ops.add(new Op("blit", tex, x, y, x + w, y + h, -1));
    }

    // Returns the x where the text ends.
    public int m_280488_(Font font, String text, int x, int y, int color) {
        int end = x + font.m_92895_(text);
        ops.add(new Op("text", text, x, y, end, y + font.lineHeight, color));
        return end;
    }

    // The text broken at spaces into lines no wider than width, 9 px apart.
    public void drawWordWrap(Font font, Component text, int x, int y, int width, int color) {
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && font.m_92895_(line + " " + word) > width) {
                m_280488_(font, line, x, y, color);
                y += font.lineHeight;
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        m_280488_(font, line, x, y, color);
    }

    // The texts drawn, in order.
    public List<String> texts() {
        return ops.stream().filter(o -> o.kind.equals("text")).map(o -> (String) o.what).toList();
    }
}
