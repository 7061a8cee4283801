/*
 * Client-only handler that plays and stops one music track, keeps a set of player ids whose
 * full-screen face overlay is on, and runs a short jump scare with a laugh sound. All state is
 * static, so it is shared across the whole client. The tick handler counts the jump scare down
 * once per client tick. The post-overlay render handler draws the face stretched over the GUI
 * whenever the set is non-empty or the countdown is still positive.
 */
package com.example.lostsoul.client;

import com.example.lostsoul.sound.ModSounds;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client side of Chara Error: its music and the full-screen face overlay.
 */
@Mod.EventBusSubscriber(modid = "lostsoul", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CharaEffects {

    private static final ResourceLocation FACE =
            new ResourceLocation("lostsoul", "textures/gui/chara_face.png");
    /**
     * At one decrement per client tick and 20 ticks a second, the face lasts two seconds.
     */
    private static final int JUMP_SCARE_TICKS = 40;

    // Players whose overlay is shown; the face is drawn while any is here or a jump scare runs
    private static final Set<UUID> overlays = new HashSet<>();
    /**
     * Above zero while a jump scare is showing; the render check treats zero or less as off.
     */
    private static int jumpScareTicks = 0;
    /**
     * Kept so stopMusic can stop exactly this instance; null means nothing is playing.
     */
    private static SoundInstance music = null;

    public static void startMusic() {
        // Stopping first means a second call replaces the track instead of leaving an earlier one
        // playing with no reference to stop it.
        stopMusic();
        music = SimpleSoundInstance.forMusic(ModSounds.GENOCIDE_MUSIC.get());
        Minecraft.m_91087_().getSoundManager().play(music);
    }

    public static void stopMusic() {
        if (music != null) {
            Minecraft.m_91087_().getSoundManager().stop(music);
            music = null;
        }
    }

    public static void showOverlay(UUID playerId) {
        overlays.add(playerId);
    }

    public static void hideOverlay(UUID playerId) {
        overlays.remove(playerId);
    }

    public static void clearOverlays() {
        // Clearing also ends any running jump scare, so the face disappears at once.
        overlays.clear();
        jumpScareTicks = 0;
    }

    public static void startJumpScare() {
        jumpScareTicks = JUMP_SCARE_TICKS;
        // The sound call needs the object in f_91074_. When it is null, the countdown still starts
        // but no laugh plays.
        if (Minecraft.m_91087_().f_91074_ != null) {
            Minecraft.m_91087_().f_91074_.m_6330_(ModSounds.EVIL_LAUGH.get(), SoundSource.PLAYERS, 1f, 1f);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase counts, so each tick takes off one, not two.
        if (event.phase == TickEvent.Phase.END && jumpScareTicks > 0) {
            jumpScareTicks--;
        }
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Nothing is drawn unless an overlay is on or the countdown is positive.
        if (overlays.isEmpty() && jumpScareTicks <= 0) return;

        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        // Region size and texture size are both width by height, so the whole image is scaled to
        // the GUI. At 427 by 240, for example, it covers exactly 0..427 by 0..240.
        graphics.m_280163_(FACE, 0, 0, 0.0F, 0.0F, width, height, width, height);
    }
}
