// Stand-in for Forge: drawing the in-game GUI over the level (here once a frame, for the whole HUD).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.eventbus.api.Event;

public abstract class RenderGuiOverlayEvent extends Event {
    private final GuiGraphics graphics;

    protected RenderGuiOverlayEvent(GuiGraphics graphics) {
        this.graphics = graphics;
    }

    public GuiGraphics getGuiGraphics() {
        return graphics;
    }

    public static class Pre extends RenderGuiOverlayEvent {
        public Pre(GuiGraphics graphics) {
            super(graphics);
        }
    }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(GuiGraphics graphics) {
            super(graphics);
        }
    }
}
