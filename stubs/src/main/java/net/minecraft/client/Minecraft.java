// Stand-in for Minecraft: the client, one instance; ticks and frames are driven by standin.Host.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import standin.ClientBoot;

public class Minecraft implements Executor {
    public static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static Minecraft instance = new Minecraft();

    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    // The chat shown on this client, in order.
    public final List<Component> chat = new ArrayList<>();
    private final SoundManager soundManager = new SoundManager();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public int mouseX, mouseY;
    // What the last frame drew, and the fog it settled on.
    public GuiGraphics lastFrame;
    public ViewportEvent.RenderFog fog;
    public ViewportEvent.ComputeFogColor fogColor;

    public static Minecraft m_91087_() {
        return instance;
    }

    // A fresh client (no player, level or screen).
    public static void reset() {
        instance = new Minecraft();
    }

    // Queued for the next client tick; safe from any thread.
    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    // Closes the old screen (removed()) and inits the new one at the GUI size.
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) {
            f_91080_.m_7861_();
        }
        f_91080_ = screen;
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    // A client tick.
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // A frame: level stages, entities and fog, the GUI overlays, then the screen; returns what was drawn.
    public GuiGraphics frame() {
        GuiGraphics g = lastFrame = new GuiGraphics();
        if (f_91074_ != null && f_91073_ != null) {
            Camera cam = new Camera(f_91074_);
            for (RenderLevelStageEvent.Stage s : RenderLevelStageEvent.Stage.values()) {
                MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(s));
            }
            // Each entity through its type's renderer, as the game fails on a type with none; vanilla
            // types have the game's own renderers, which are not here.
            for (Entity e : f_91073_.entitiesForRendering()) {
                ResourceLocation type = EntityType.getKey(e.getType());
                if (type.getNamespace().equals("minecraft")) continue;
                @SuppressWarnings("unchecked")
                EntityRenderer<Entity> r = (EntityRenderer<Entity>) ClientBoot.RENDERERS.get(e.getType());
                if (r == null) throw new IllegalStateException("No entity renderer for " + type);
                g.ops.add(new GuiGraphics.Op("entity", r.m_5478_(e), 0, 0, 0, 0, -1));
            }
            // Vanilla terrain fog at 12 chunks, and a day sky colour.
            MinecraftForge.EVENT_BUS.post(fog = new ViewportEvent.RenderFog(cam, 172.8F, 192F));
            MinecraftForge.EVENT_BUS.post(fogColor = new ViewportEvent.ComputeFogColor(cam, 0.75F, 0.85F, 1F));
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(g))) {
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(g));
            }
        }
        Screen s = f_91080_;
        if (s != null) {
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(s, g, mouseX, mouseY, 0F))) {
                s.m_88315_(g, mouseX, mouseY, 0F);
            }
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(s, g, mouseX, mouseY, 0F));
        }
        return g;
    }

    // Input: keys and clicks go to the screen.
    public boolean pressKey(int keyCode) {
        return f_91080_ != null && f_91080_.m_7933_(keyCode, 0, 0);
    }

    public boolean releaseKey(int keyCode) {
        return f_91080_ != null && f_91080_.m_7920_(keyCode, 0, 0);
    }

    public boolean click(int x, int y) {
        mouseX = x;
        mouseY = y;
        return f_91080_ != null && f_91080_.m_6375_(x, y, 0);
    }
}
