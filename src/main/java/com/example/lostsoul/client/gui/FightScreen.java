/*
 * Runs a client-side fight screen in which a small soul sprite moves under keyboard control in one
 * of three modes (RED, BLUE, GREEN), dodges entries held in gbList and, in GREEN mode, arrows, and
 * sends a damage packet to the server on a hit. m_86600_ moves the soul, advances arrows and
 * gbList entries, checks hits under one shared cooldown and counts down the timer; m_88315_ draws
 * the background, status bar, choice buttons and soul. Attack waves and mode switches come from
 * background threads that sleep and then queue their work through Minecraft.m_91087_().execute.
 * The key press and release handlers keep a set of held keys that m_86600_ reads. Closing the
 * screen, directly or by picking FIGHT, stops the timeline and periodic summoning and sends an
 * exit packet to the server.
 */
package com.example.lostsoul.client.gui;

import com.example.lostsoul.client.soul.Soul;
import com.example.lostsoul.network.DamagePlayerPacket;
import com.example.lostsoul.network.ExitFightModePacket;
import com.example.lostsoul.network.FightChoicePacket;
import com.example.lostsoul.network.ModMessages;
import com.example.lostsoul.sound.ModSounds;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import org.lwjgl.glfw.GLFW;

public class FightScreen extends Screen {

    /**
     * Guards the one-time spawns in m_7856_, so running that method again only rebuilds the
     * buttons and recenters the soul.
     */
    private boolean initialized = false;
    /**
     * Set before the timeline thread starts, so a second m_7856_ call never launches a second
     * timeline.
     */
    private boolean soulAutoSwitched = false;
    /**
     * Kept so that m_7379_ can interrupt the scripted timeline; it is null until m_7856_ first
     * runs.
     */
    private Thread timeline;
    private static final ResourceLocation DETERMINATION_RED =
            new ResourceLocation("lostsoul", "textures/gui/red.png");

    private static final ResourceLocation LV_TEXT =
        new ResourceLocation("lostsoul", "textures/gui/you_lv99.png");

    private static final ResourceLocation DETERMINATION_GREEN =
            new ResourceLocation("lostsoul", "textures/gui/green.png");
    private static final ResourceLocation DETERMINATION_BLUE =
            new ResourceLocation("lostsoul", "textures/gui/blue.png");


    /**
     * Top-left corner of the 8x8 soul in screen pixels. Every mode reads and writes these two
     * fields, and they feed hit tests, arrow aiming and hover checks.
     */
    private int imageX;
    private int imageY;
    private static final int IMAGE_SIZE = 8;
    private static final int SPEED = 3;
    /**
     * GLFW key codes held between m_7933_ and m_7920_. Movement is read from this set on each
     * m_86600_ call rather than from single key events, so held keys keep moving the soul.
     */
    private final Set<Integer> pressedKeys = new HashSet<>();

    private static final int GAP = 10;
    private static final int BOTTOM_MARGIN = 30;
    private static final float MAX_SCREEN_USAGE = 0.95f;
    private final List<Choice> choices = new ArrayList<>();

    private static final int LV_TEXT_WIDTH = 64;
    private static final int LV_TEXT_HEIGHT = 9;
    private static final int LV_TEXT_X = 60;
    private static final int LV_TEXT_Y_OFFSET = 55;

    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 10;
    private static final int BAR_SPACING = 10;
    /**
     * Shown as mm:ss and lowered once per 20 m_86600_ calls; 128 displays as 02:08. It stops at 0.
     */
    private int remainingSeconds = 128;
    private int countdownTicks = 0;

    private double blueX, blueY;

    /**
     * All-zero startX, startY, targetX and targetY make m_7856_ pick its own positions; the
     * rotation and timing fields are always used as given.
     */
    public record GBConfig(int startX, int startY, int targetX, int targetY, float startRot, float targetRot, float waitSeconds, float fireSeconds) {}
    private final List<GB> gbList = new ArrayList<>();
    /**
     * Never null: the constructor replaces a null list with an empty one.
     */
    private final List<GBConfig> gbConfigs;


    /**
     * Works out to f_96544_ - 55 - 10, so f_96544_ = 240 gives 175, the same value as
     * getWhiteLineY.
     */
    private int getGroundY() {
        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;
        int barY = lvTextY;
        return barY - BAR_HEIGHT;
    }

    /**
     * A null list is accepted and treated as no extra spawns.
     */
    public FightScreen(List<GBConfig> configs) {
        super(Component.m_237113_("Fight Mode"));
        this.gbConfigs = configs != null ? configs : List.of();
    }

    public FightScreen() {
        this(List.of());
    }

    /**
     * A null array gives an empty list. List.of throws NullPointerException if any element of the
     * array is null.
     */
    public static void open(GBConfig... configs) {
        List<GBConfig> list = configs == null ? List.of() : List.of(configs);
        Minecraft.m_91087_().m_91152_(new FightScreen(list));
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Runs first because buildChoices clears the list and places the buttons from the current
        // f_96543_ and f_96544_.
        buildChoices();

        // Centers the soul. With f_96543_ = 400 and f_96544_ = 240 this gives (196, 116).
        this.imageX = (this.f_96543_ - IMAGE_SIZE) / 2;
        this.imageY = (this.f_96544_ - IMAGE_SIZE) / 2;

        // The BLUE soul gets the same start point, so switching to BLUE later does not make the
        // sprite jump.
        Soul.getBlue().x = this.imageX;
        Soul.getBlue().y = this.imageY;
        Soul.getBlue().reset();
        blueX = imageX;
        blueY = imageY;

        if (!initialized) {
            initialized = true;
            // A new fight starts with the red soul, whatever mode the last one was left in.
            Soul.change(Soul.Type.RED);
            // Each one-shot thread sleeps from its own start, so these waves land at 1, 2, 4, 6
            // and 8 seconds after opening. The list changes are handed back to the client thread
            // through execute, so they do not race with the loops in m_86600_ and renderUI.
            new Thread(() -> {
                try { Thread.sleep(1000); } catch (InterruptedException ignored) {}

                Minecraft.m_91087_().execute(() -> {
                    // Two entries start at the right edge, one at half of f_96544_ and one 100
                    // pixels higher. Both aim 100 pixels in from the right and 100 up from the
                    // bottom, each offset by the same 100.
                    int startX = this.f_96543_;
                    int startY = this.f_96544_ / 2;
                    int targetX = this.f_96543_ - 100;
                    int targetY = this.f_96544_ - 100;

                    gbList.add(new GB(startX, startY, targetX, targetY, 0f, -90f, 3f, 1.5f));
                    gbList.add(new GB(startX, startY - 100, targetX, targetY - 100, 0f, -90f, 3f, 1.5f));
                });
            }).start();


            new Thread(() -> {
                try { Thread.sleep(2000); } catch (InterruptedException ignored) {}
                Minecraft.m_91087_().execute(() -> {
                    // Reads the soul's center when the task runs, not when the thread starts. The
                    // entry starts at f_96543_ on that same row, so its path is horizontal toward
                    // where the soul is.
                    int tx = this.imageX + IMAGE_SIZE / 2;
                    int ty = this.imageY + IMAGE_SIZE / 2;
                    gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                });
            }).start();

            new Thread(() -> {
                try { Thread.sleep(4000); } catch (InterruptedException ignored) {}
                Minecraft.m_91087_().execute(() -> {
                    int tx = this.imageX + IMAGE_SIZE / 2;
                    int ty = this.imageY + IMAGE_SIZE / 2;
                    gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                });
            }).start();

            new Thread(() -> {
                try { Thread.sleep(6000); } catch (InterruptedException ignored) {}
                Minecraft.m_91087_().execute(() -> {
                    int tx = this.imageX + IMAGE_SIZE / 2;
                    int ty = this.imageY + IMAGE_SIZE / 2;
                    gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                });
            }).start();

            new Thread(() -> {
                try { Thread.sleep(8000); } catch (InterruptedException ignored) {}
                Minecraft.m_91087_().execute(() -> {
                    int tx = this.imageX + IMAGE_SIZE / 2;
                    int ty = this.imageY + IMAGE_SIZE / 2;
                    gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                });
            }).start();


            // Configs with all-zero coordinates fall back to the default spawn path
            for (GBConfig cfg : gbConfigs) {
                // Example: GBConfig(0, 0, 0, 0, 0, -90, 3, 1.5) on a 400x240 screen starts at
                // (450, 120) and targets (300, 140). Any nonzero coordinate makes all four come
                // from the config unchanged.
                boolean isDefault = cfg.startX == 0 && cfg.startY == 0 && cfg.targetX == 0 && cfg.targetY == 0;
                int startX = isDefault ? this.f_96543_ + 50 : cfg.startX;
                int startY = isDefault ? this.f_96544_ / 2 : cfg.startY;
                int targetX = isDefault ? this.f_96543_ - 100 : cfg.targetX;
                int targetY = isDefault ? this.f_96544_ - 100 : cfg.targetY;

                GB gb = new GB(startX, startY, targetX, targetY, cfg.startRot, cfg.targetRot, cfg.waitSeconds, cfg.fireSeconds);
                gbList.add(gb);
            }
        }


        // Scripted timeline: soul mode switches and attack waves
        if (!this.soulAutoSwitched) {
        this.soulAutoSwitched = true;
            // Each sleep below counts from the previous step, so the times add up. GREEN comes at
            // 12 s, BLUE at 39 s and RED at 41 s, with 2 s waves until 55 s. GREEN returns at 61 s
            // and BLUE at 88 s. Waves every 2.5 s run from 93 s to 123 s, with RED at 100.5 s, and
            // the choices move at 133 s. Closing the screen interrupts it.
            timeline = new Thread(() -> {
                try {


                    Thread.sleep(12000);

                    Minecraft.m_91087_().execute(() -> {
                        // Soul.change is skipped once another screen has replaced this one, so a
                        // closed fight does not switch the mode. The position reset and gbList
                        // additions below it still run.
                        if (Minecraft.m_91087_().f_91080_ == this) {
                            Soul.change(Soul.Type.GREEN);
                        }
                        // Recenters the soul when GREEN begins, because m_86600_ does not move the
                        // soul by keys in GREEN mode.
                        this.imageX = (this.f_96543_ - IMAGE_SIZE) / 2;
                        this.imageY = (this.f_96544_ - IMAGE_SIZE) / 2;
                    });


                    Thread.sleep(27000);

                    Minecraft.m_91087_().execute(() -> {
                        if (Minecraft.m_91087_().f_91080_ == this) {
                            Soul.change(Soul.Type.BLUE);
                        }


                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;

                        // The same path as the first wave at one second, moved 40 pixels higher.
                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));

                    });



                    Thread.sleep(2000);
                    Minecraft.m_91087_().execute(() -> {
                        if (Minecraft.m_91087_().f_91080_ == this) {
                            Soul.change(Soul.Type.RED);
                        }
                        // The target is the soul's center when the task runs.
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });
                    Thread.sleep(2000);

                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });
                    Thread.sleep(2000);

                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });
                    Thread.sleep(2000);

                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });
                    Thread.sleep(2000);

                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });
                    Thread.sleep(2000);

                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });
                    Thread.sleep(2000);

                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });
                    Thread.sleep(2000);

                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });


                    // The 6 s pause follows the wave at 55 s, so GREEN returns at 61 s.
                    Thread.sleep(6000);
                    Minecraft.m_91087_().execute(() -> {
                        if (Minecraft.m_91087_().f_91080_ == this) {
                            Soul.change(Soul.Type.GREEN);
                        }
                        this.imageX = (this.f_96543_ - IMAGE_SIZE) / 2;
                        this.imageY = (this.f_96544_ - IMAGE_SIZE) / 2;
                    });


                    Thread.sleep(27000);
                    Minecraft.m_91087_().execute(() -> {
                         if (Minecraft.m_91087_().f_91080_ == this) {
                            Soul.change(Soul.Type.BLUE);
                        }
                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;

                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));
                    });

                    // The first wave of the last stretch, 5 s after BLUE at 88 s, giving 93 s. The
                    // waves after it follow at 2.5 s intervals.
                    Thread.sleep(5000);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        if (Minecraft.m_91087_().f_91080_ == this) {
                            Soul.change(Soul.Type.RED);
                        }
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));

                        // From here to the wave at 123 s, each step adds two entries: one aimed
                        // along the soul's row and one on the fixed path 40 pixels above the first
                        // wave.
                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;
                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));

                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;
                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));

                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;
                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));

                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;
                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));

                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;
                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));
                    });

                    Thread.sleep(2500);
                    Minecraft.m_91087_().execute(() -> {
                        int tx = this.imageX + IMAGE_SIZE / 2;
                        int ty = this.imageY + IMAGE_SIZE / 2;
                        gbList.add(new GB(this.f_96543_, ty, tx, ty, 0f, -90f, 1.5f, 1.5f));

                        int startX = this.f_96543_;
                        int startY = this.f_96544_ / 2;
                        int targetX = this.f_96543_ - 100;
                        int targetY = this.f_96544_ - 100;
                        gbList.add(new GB(startX, startY - 40, targetX, targetY - 40, 0f, -90f, 3f, 1.5f));
                    });


                    Thread.sleep(10000);

                    // Moves FIGHT and MERCY to half of f_96544_. Their original row sits below the
                    // white line, which m_86600_ keeps the soul above. For f_96544_ = 240 the
                    // buttons start at y 205 but the soul's y stops at 167. Without this move the
                    // soul could not reach them to hover and select.
                    Minecraft.m_91087_().execute(() -> {
                        if (Minecraft.m_91087_().f_91080_ == this) {

                            for (Choice c : choices) {
                                if (c.type == ChoiceType.FIGHT || c.type == ChoiceType.MERCY) {
                                    c.moveTo(c.x, this.f_96544_ / 2);
                                }
                            }
                        }

                    });

                } catch (InterruptedException ignored) {}
            });
            timeline.start();
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();

        int dx = 0, dy = 0;

        // For f_96544_ = 240 this is 175, so the soul's top may go no lower than 167.
        int whiteLineY = getWhiteLineY();

        // The BLUE soul's own update sets its position from A/D, W and the ground row; the result
        // is cast to int and copied into imageX and imageY.
        if (Soul.getCurrent() == Soul.Type.BLUE) {
            int dir = 0;
            if (pressedKeys.contains(GLFW.GLFW_KEY_A)) dir = -1;
            if (pressedKeys.contains(GLFW.GLFW_KEY_D)) dir = 1;
            boolean jumpPressed = pressedKeys.contains(GLFW.GLFW_KEY_W);
            int groundY = getGroundY();
            Soul.getBlue().update(f_96543_, groundY, dir, jumpPressed);
            imageX = (int) Soul.getBlue().x;
            imageY = (int) Soul.getBlue().y;
        }

        // GREEN skips key movement and the early clamps. The soul stays where it was, which is
        // recentered when GREEN starts.
        if (Soul.getCurrent()==Soul.Type.GREEN){
            Soul.getGreen().update();
        } else{
            // Clamps any BLUE position before RED movement is added: x to [0, f_96543_ - 8], and
            // the bottom to the white line.
            imageX = Math.max(0, Math.min(imageX, this.f_96543_ - IMAGE_SIZE));
            whiteLineY = getWhiteLineY();
            if (imageY + IMAGE_SIZE > whiteLineY) imageY = whiteLineY - IMAGE_SIZE;
            if (imageY < 0) imageY = 0;

            if (Soul.getCurrent() == Soul.Type.RED) {
                // WASD and the arrow keys add together: holding W and UP gives dy = -2, so the
                // soul moves 6 pixels that call.
                if (pressedKeys.contains(GLFW.GLFW_KEY_W)) dy--;
                if (pressedKeys.contains(GLFW.GLFW_KEY_S)) dy++;
                if (pressedKeys.contains(GLFW.GLFW_KEY_A)) dx--;
                if (pressedKeys.contains(GLFW.GLFW_KEY_D)) dx++;

                if (pressedKeys.contains(GLFW.GLFW_KEY_UP)) dy--;
                if (pressedKeys.contains(GLFW.GLFW_KEY_DOWN)) dy++;
                if (pressedKeys.contains(GLFW.GLFW_KEY_LEFT)) dx--;
                if (pressedKeys.contains(GLFW.GLFW_KEY_RIGHT)) dx++;

                imageX += dx * SPEED;
                imageY += dy * SPEED;

                imageX = Math.max(0, Math.min(imageX, this.f_96543_ - IMAGE_SIZE));
                // This clamp uses the full f_96544_. The white-line clamp further down pulls the
                // soul back above the line for every mode.
                imageY = Math.max(0, Math.min(imageY, this.f_96544_ - IMAGE_SIZE));
            }
        }

        // Copies the position into the BLUE soul in every mode. It is copied before the final
        // clamps, so a RED move past the line reaches the BLUE soul unclamped on this call.
        Soul.getBlue().x = imageX;
        Soul.getBlue().y = imageY;


        if (imageY + IMAGE_SIZE > whiteLineY) imageY = whiteLineY - IMAGE_SIZE;
        if (imageY < 0) imageY = 0;

        imageX = Math.max(0, Math.min(imageX, this.f_96543_ - IMAGE_SIZE));

        // One rectangle built after all clamping. Arrow and gbList hit tests both use it.
        Rectangle soulRect = new Rectangle(imageX, imageY, IMAGE_SIZE, IMAGE_SIZE);
        if (Soul.getCurrent() == Soul.Type.GREEN) {


            for (Arrow arrow : arrows) {
                arrow.update();
            }

            for (Arrow arrow : arrows) {
                if (!arrow.active) {
                    continue;
                }
                // Distance from the arrow's point to the soul's center. Only the first active
                // arrow within 20 pixels whose direction the shield can block is blocked, so at
                // most one arrow is blocked per call.
                double arrowDx = arrow.x - (imageX + IMAGE_SIZE / 2.0);
                double arrowDy = arrow.y - (imageY + IMAGE_SIZE / 2.0);
                double dist = Math.hypot(arrowDx, arrowDy);
                if (dist < 20 && Soul.getGreen().canBlock(arrow.direction)) {
                    arrow.block();
                    Soul.getGreen().onBlock();
                    break;
                }
            }

            for (Arrow arrow : arrows) {
                if(!arrow.active) 
                    continue;

                // An arrow whose point lies inside the soul is deactivated even while hitCooldown
                // is running. It does no damage then but is still used up.
                if (soulRect.contains(arrow.x, arrow.y)) {
                    arrow.active = false;
                    if(hitCooldown == 0){
                        ModMessages.INSTANCE.sendToServer(new DamagePlayerPacket());
                        hitCooldown = 5;
                    }
                    break;
                }
            }

            // The 50-pixel margin in isOutOfScreen is wider than the 20-pixel spawn offset, so new
            // arrows are not removed on the call that spawns them.
            arrows.removeIf(a -> !a.active || isOutOfScreen(a));
            arrowSpawnTimer++;
            // The spawn roll happens every 10 calls with a 0.9 chance, so about 9 arrows come per
            // 100 calls.
            if (arrowSpawnTimer >= ARROW_SPAWN_INTERVAL) {
                arrowSpawnTimer = 0;
                if (random.nextFloat() < ARROW_SPAWN_CHANCE)
                    spawnArrow();
            }
        }


        for (GB gb : gbList) {
            gb.tick();
        }
        // Entries are dropped once isFinished returns true, after they have been ticked, so a
        // finished entry is no longer collision-tested.
        gbList.removeIf(GB::isFinished);


        // hitCooldown is shared with arrow hits. An arrow hit sets it to 5 and this line drops it
        // to 4 in the same call, so no gbList hit can land until it counts down to 0 again.
        if(hitCooldown > 0 ) hitCooldown--;
        if(hitCooldown == 0) {
            // The loop stops at the first hit, so overlapping entries in the same tick send one
            // packet.
            for(GB gb : gbList){
                if (gb.checkCollision(soulRect)) {
                    System.out.println("Collision with GB! Sending damage packet.");
                    ModMessages.INSTANCE.sendToServer(new DamagePlayerPacket());
                    hitCooldown = 5;
                    break;
                }
            }

        }


        countdownTicks++;
        // Counts 20 calls as one second.
        if (countdownTicks >= 20) {
            countdownTicks = 0;
            if (remainingSeconds > 0) remainingSeconds--;
        }
    }

    /**
     * True once the arrow is more than 50 pixels past any edge.
     */
    private boolean isOutOfScreen(Arrow arrow) {
        return arrow.x < -50 || arrow.x > f_96543_ + 50 || arrow.y < -50 || arrow.y > f_96544_ +50; 
    }

    /**
     * Picks one of four sides with equal odds. The arrow starts 20 pixels outside that edge, on
     * the soul's current row or column, and heads toward the soul. For example, side 2 starts at x
     * = -20 on the soul's center row, moving RIGHT.
     */
    private void spawnArrow() {
        int centerX = imageX + IMAGE_SIZE / 2;
        int centerY = imageY + IMAGE_SIZE / 2;
        int side = random.nextInt(4);
        Direction dir;
        double startX;
        double startY;
        switch (side) {
            case 0 -> { dir = Direction.DOWN; startX = centerX; startY = -20; }
            case 1 -> { dir = Direction.UP; startX = centerX; startY = f_96544_ + 20; }
            case 2 -> { dir = Direction.RIGHT; startX = -20; startY = centerY; }
            default -> { dir = Direction.LEFT; startX = f_96543_ + 20; startY = centerY; }
        }
        arrows.add(new Arrow(startX, startY, dir));
    }


    /**
     * True only if the soul touches a white area and does not touch any excluded area. The
     * exclusion is tested against the soul rectangle, not against the overlap of the two areas.
     */
    private boolean checkCollisionWithWhitePixel(Rectangle soulRect) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // With no player there are no health values to measure, so this reports no collision.
        if (player == null) return false;

        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;

        List<Rectangle> whiteAreas = getWhiteAreas(player, lvTextY);

        List<Rectangle> excludedAreas = getExcludedAreas(lvTextY);

        for (Rectangle white : whiteAreas) {
            if (soulRect.intersects(white)) {
                boolean isExcluded = false;
                for (Rectangle ex : excludedAreas) {
                    if (soulRect.intersects(ex)) {
                        isExcluded = true;
                        break;
                    }
                }
                if (!isExcluded) return true;
            }
        }

        return false;
    }

    private List<Rectangle> getWhiteAreas(Player player, int lvTextY) {
        List<Rectangle> areas = new ArrayList<>();

        // Rebuilds the same health text that renderUI draws, using ceil for both values: 19.5 of
        // 20 gives "20/20". Measuring that string gives the rectangle's width.
        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        String healthText = String.format("%d/%d",
                (int)Math.ceil(currentHealth),
                (int)Math.ceil(maxHealth));

        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(healthText);

        // These positions must match renderUI: the bar sits at x 134 and the text 5 pixels past
        // the 100-pixel bar, at x 239.
        int barX = 134;
        int barY = lvTextY;
        int textX = barX + BAR_WIDTH + 5;
        int textY = barY;
        areas.add(new Rectangle(textX, textY, textWidth, 9));

        return areas;
    }


    private List<Rectangle> getExcludedAreas(int lvTextY) {
        List<Rectangle> excluded = new ArrayList<>();

        // The LV image's bounds, at the same place renderUI draws it.
        excluded.add(new Rectangle(LV_TEXT_X, lvTextY, LV_TEXT_WIDTH, LV_TEXT_HEIGHT));

        return excluded;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Recorded before any early return, so a key that also selects a choice or turns the
        // shield is still held for movement.
        pressedKeys.add(keyCode);

        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_Z) {
            // Uses the hover state set during the last m_88315_ call. The first hovered choice in
            // list order wins.
            for (Choice c : choices) {
                if (c.hovered) {
                    Minecraft mc = Minecraft.m_91087_();
                    Player player = mc.f_91074_;
                    if (player != null) {
                        player.m_6330_(ModSounds.SELECT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                    }
                    triggerChoice(c.type);
                    return true;
                }
            }
        }

        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            m_7379_();
            return true;
        }

        // In GREEN, WASD turn the shield and are consumed here. They also stay in pressedKeys, but
        // m_86600_ ignores them in this mode.
        if (Soul.getCurrent() == Soul.Type.GREEN) {
            if (keyCode == GLFW.GLFW_KEY_W || keyCode == GLFW.GLFW_KEY_S ||
                keyCode == GLFW.GLFW_KEY_A || keyCode == GLFW.GLFW_KEY_D) {
                Soul.getGreen().rotateShield(keyCode);
                return true;
            }
        }

        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        pressedKeys.remove(keyCode);
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // An opaque black fill over the whole screen is drawn first, and everything else is drawn
        // on top of it.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        this.renderUI(graphics);

        RenderSystem.enableBlend();
        for (Choice choice : choices) {
            choice.updateAnimation();
            // Hover is recomputed from the soul position on every draw. The squeak plays only on
            // the frame where a choice goes from not hovered to hovered.
            boolean nowHovered = choice.isSoulOverlapping(imageX, imageY, IMAGE_SIZE);

            if (nowHovered && !choice.wasHovered) {
                Minecraft mc = Minecraft.m_91087_();
                Player player = mc.f_91074_;
                if (player != null) {
                    player.m_6330_(ModSounds.SQUEAK.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
            choice.wasHovered = nowHovered;
            choice.hovered = nowHovered;

            // Draws the 541x182 top-left region of a 1024x1024 texture, scaled to the button's
            // size. The button size in buildChoices keeps the same aspect ratio.
            graphics.m_280411_(
                    choice.getTexture(),
                    Math.round(choice.renderX), Math.round(choice.renderY),
                    choice.width, choice.height,
                    0, 0, 541, 182, 1024, 1024
            );
        }

        ResourceLocation tex;
        switch (Soul.getCurrent()) {
            case BLUE -> tex = DETERMINATION_BLUE;
            case GREEN -> tex = DETERMINATION_GREEN;
            default -> tex = DETERMINATION_RED;
        }
        // The soul texture follows Soul.getCurrent(); any mode other than BLUE or GREEN falls back
        // to red.
        graphics.m_280163_(tex, imageX, imageY, 0, 0, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE);

        RenderSystem.disableBlend();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * For f_96544_ = 240 this gives 240 - 55 - 10 = 175. It is the row where renderUI draws the
     * one-pixel white line.
     */
    private int getWhiteLineY() {
        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;
        int barY = lvTextY;
        return barY - BAR_HEIGHT;
    }

    private void renderUI(GuiGraphics graphics) {
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Without a player the whole status area, including gbList entries and the timer, is not
        // drawn this frame.
        if (player == null) return;

        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;

        graphics.m_280163_(LV_TEXT, LV_TEXT_X, lvTextY, 0, 0, LV_TEXT_WIDTH, LV_TEXT_HEIGHT, LV_TEXT_WIDTH, LV_TEXT_HEIGHT);

        int barX = 134;
        int barY = lvTextY;

        int lineY = barY - BAR_HEIGHT;

        // The white line spans the full width, one pixel high, ten pixels above the health bar.
        graphics.m_280509_(0, lineY, f_96543_, lineY + 1, 0xFFFFFFFF);

        // gbList entries are drawn after the line and before the health bar, so the bar and text
        // are drawn over them.
        for(GB gb : gbList) {
            gb.render(graphics);
        }

        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        float healthPercent = currentHealth / maxHealth;

        // The full bar is drawn red first, then the yellow part on top. At 15 of 20 health,
        // healthPercent is 0.75 and the yellow part is 75 pixels wide.
        graphics.m_280509_(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xFFFF0000);

        int filledWidth = (int)(BAR_WIDTH * healthPercent);
        // A result of 0, such as at zero health, skips the yellow fill and leaves the bar all red.
        if (filledWidth > 0)
            graphics.m_280509_(barX, barY, barX + filledWidth, barY + BAR_HEIGHT, 0xFFFFFF00);

        String healthText = String.format("%d/%d", (int)Math.ceil(currentHealth), (int)Math.ceil(maxHealth));
        int textX = barX + BAR_WIDTH + 5;
        int textY = barY;


        graphics.m_280488_(mc.f_91062_, healthText, textX, textY, 0xFFFFFF);

        if (Soul.getCurrent() == Soul.Type.GREEN) {
            int centerX = imageX + IMAGE_SIZE / 2;
            int centerY = imageY + IMAGE_SIZE / 2;

            Soul.getGreen().render(graphics,centerX,centerY);

            for (Arrow arrow : arrows) {
                arrow.render(graphics);
            }
        }

        // For 128 seconds this prints "02:08". It is drawn 60 pixels right of the health text.
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        String timerText = String.format("%02d:%02d", minutes, seconds);
        int timerX = textX + 60;
        int timerY = textY;
        graphics.m_280488_(mc.f_91062_, timerText, timerX, timerY, 0xFFFFFF);

    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Clears held keys so none stay stuck, stops periodic summoning and the timeline, then tells
     * the server before the screen closes.
     */
    @Override
    public void m_7379_() {
        pressedKeys.clear();
        stopPeriodicSummoning();
        if (timeline != null) timeline.interrupt();
        ModMessages.INSTANCE.sendToServer(new ExitFightModePacket());
        super.m_7379_();
    }

    private final List<Arrow> arrows = new ArrayList<>();
    private final Random random = new Random();
    private int arrowSpawnTimer = 0;
    private static final int ARROW_SPAWN_INTERVAL = 10;
    private static final float ARROW_SPAWN_CHANCE = 0.9f;


    private int hitCooldown = 0;


    private ScheduledExecutorService summonExecutor;
    private ScheduledFuture<?> summonTask;
    private long summonEndTime;
    /**
     * Cancels any earlier run first, so only one repeating task exists. The end time uses
     * wall-clock milliseconds. One spawn happens at once, then one every 5 s after a 5 s delay.
     * With durationSeconds = 12, spawns come at 0, 5 and 10 s, and the run at 15 s stops the
     * schedule.
     */
    public void startPeriodicSummoning(int durationSeconds) {
        stopPeriodicSummoning();
        this.summonEndTime = System.currentTimeMillis() + durationSeconds * 1000L;
        if (summonExecutor == null || summonExecutor.isShutdown()) {
            summonExecutor = Executors.newSingleThreadScheduledExecutor();
        }
        spawnGBTowardsPlayer();
        summonTask = summonExecutor.scheduleAtFixedRate(() -> {
            if (System.currentTimeMillis() >= summonEndTime) {
                // Stopped on the client thread, the only one that writes the task and executor
                // fields; the time is checked again there, since a new run may have started.
                Minecraft.m_91087_().execute(() -> {
                    if (System.currentTimeMillis() >= summonEndTime) stopPeriodicSummoning();
                });
                return;
            }
            // The executor thread only schedules; the spawn itself runs on the client thread,
            // where it reads the soul position and adds to gbList.
            Minecraft.m_91087_().execute(this::spawnGBTowardsPlayer);
        }, 5, 5, TimeUnit.SECONDS);
    }

    public void stopPeriodicSummoning() {
        if (summonTask != null && !summonTask.isCancelled()) {
            // cancel(false) lets a run already in progress finish. That run can at most queue one
            // more spawn through execute.
            summonTask.cancel(false);
            summonTask = null;
        }
        if (summonExecutor != null) {
            // Shutdown here means the next startPeriodicSummoning call creates a fresh executor.
            summonExecutor.shutdown();
            summonExecutor = null;
        }
    }

    private void spawnGBTowardsPlayer() {
        int centerX = imageX + IMAGE_SIZE / 2;
        int centerY = imageY + IMAGE_SIZE / 2;
        // Starts 50 pixels past the right edge. startY is the soul's center row plus a random
        // offset from -20 to 20, clamped to [50, f_96544_ - 50].
        int startX = this.f_96543_ + 50;
        int startY = Math.min(Math.max(centerY + random.nextInt(41) - 20, 50), this.f_96544_ - 50);
        int targetX = centerX;
        int targetY = centerY;
        // Aims from the start to the soul's center. Start (450, 135) and target (124, 120) give
        // atan2(-15, -326), about -177.4 degrees. Both rotation arguments get this angle, and
        // waitSeconds is 0.
        double angleRad = Math.atan2(targetY - startY, targetX - startX);
        float angleDeg = (float)Math.toDegrees(angleRad);
        GB gb = new GB(startX, startY, targetX, targetY, angleDeg, angleDeg, 0f, 1.5f);
        gbList.add(gb);
    }


    private int[] computeButtonSize() {
        int drawW = 180;
        int drawH = 60;

        return new int[]{drawW, drawH};
    }


    private void buildChoices() {
        choices.clear();

        int buttonWidth = 70;
        // Height follows the 541:182 texture region: round(70 * 182 / 541) = round(23.55) = 24.
        int buttonHeight = Math.round(buttonWidth * 182f / 541f);

        int spacing = 30;

        // Four buttons and three 30-pixel gaps make 370 pixels. On a 400-wide screen startX is 15,
        // so the buttons start at x 15, 115, 215 and 315.
        int totalWidth = buttonWidth * 4 + spacing * 3;
        int startX = (this.f_96543_ - totalWidth) / 2;

        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;
        int barY = lvTextY;
        int barBottom = barY + BAR_HEIGHT;
        // Buttons sit 10 pixels below the health bar's bottom, at f_96544_ - 35, for example y 205
        // when f_96544_ = 240.
        int baseY = barBottom + 10;

        for (int i = 0; i < 4; i++) {
            ChoiceType type;
            switch (i) {
                case 0 -> type = ChoiceType.FIGHT;
                case 1 -> type = ChoiceType.ACT;
                case 2 -> type = ChoiceType.ITEM;
                default -> type = ChoiceType.MERCY;
            }

            int btnX = startX + (buttonWidth + spacing) * i;

            addChoice(type, btnX, baseY, buttonWidth, buttonHeight);
        }
    }

    public void addChoice(ChoiceType type, int x, int y, int w, int h) {
        Choice c = new Choice(type, x, y, w, h);
        choices.add(c);
    }

    private void triggerChoice(ChoiceType type) {
        // Only FIGHT and MERCY lead to a handler; other choice types change nothing here.
        switch (type) {
            case FIGHT -> triggerFight();
            case MERCY -> triggerMercy();
        }
    }

    private void triggerMercy() {
        // Recenters the soul and resets the BLUE soul to that point, the same setup m_7856_ does.
        this.imageX = (this.f_96543_ - IMAGE_SIZE) / 2;
        this.imageY = (this.f_96544_ - IMAGE_SIZE) / 2;

        Soul.getBlue().x = this.imageX;
        Soul.getBlue().y = this.imageY;
        Soul.getBlue().reset();
    }

    private void triggerFight() {
        // The choice packet is sent before m_7379_, so the server receives it ahead of the
        // ExitFightModePacket that closing sends.
        ModMessages.INSTANCE.sendToServer(new FightChoicePacket());
        m_7379_();
    }
}
