/*
 * Runs a client-side fight screen in which a small soul sprite moves by keys and dodges GB
 * objects. In GREEN mode it also blocks arrows or is struck by them, and each hit sends a
 * DamagePlayerPacket to the server. m_7856_ centres the sprite and, once per instance, switches
 * Soul to RED, adds the configured GBs and queues one more GB a second later. m_86600_ moves the
 * sprite by Soul type, keeps it above the white line, updates arrows and GBs, tests hits under one
 * shared hitCooldown and counts down the timer. pressedKeys links the key handlers to m_86600_,
 * and m_88315_ draws the HUD, the GBs, the arrows and the sprite.
 */
package com.example.lostsoul.client.gui;

import com.example.lostsoul.client.soul.Soul;
import com.example.lostsoul.network.DamagePlayerPacket;
import com.example.lostsoul.network.ExitFightModePacket;
import com.example.lostsoul.network.ModMessages;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import static org.lwjgl.glfw.GLFW.GLFW_KEY_A;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_D;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_DOWN;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_G;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_S;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_UP;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_W;

public class AmalgamateAndLostSoulFightScreen extends Screen {
    private static final ResourceLocation DETERMINATION_RED = new ResourceLocation("lostsoul", "textures/gui/red.png");
    private static final ResourceLocation LV_TEXT = new ResourceLocation("lostsoul", "textures/gui/you_lv99.png");
    private static final ResourceLocation DETERMINATION_GREEN = new ResourceLocation("lostsoul", "textures/gui/green.png");
    private static final ResourceLocation DETERMINATION_BLUE = new ResourceLocation("lostsoul", "textures/gui/blue.png");



    /**
     * Top-left corner of the sprite in screen pixels; m_86600_ copies it to and from
     * Soul.getBlue() on every call, so both always describe the same spot.
     */
    private int imageX;
    private int imageY;
    private static final int IMAGE_SIZE = 8;

    /**
     * Pixels per call of m_86600_ on each axis in RED mode; holding W and D moves 3 up and 3 right
     * at once.
     */
    private static final int SPEED = 3;
    /**
     * GLFW key codes added by m_7933_ and removed by m_7920_; m_86600_ reads this set, so a held
     * key keeps moving the sprite on every call rather than once per press.
     */
    private final Set<Integer> pressedKeys = new HashSet<>();

    private static final int LV_TEXT_WIDTH = 64;
    private static final int LV_TEXT_HEIGHT = 9;
    private static final int LV_TEXT_X = 60;
    /**
     * The LV text sits 55 px above the bottom edge; the health bar shares that y and the white
     * line is BAR_SPACING above it, e.g. f_96544_ 240 gives text at 185 and the line at 175.
     */
    private static final int LV_TEXT_Y_OFFSET = 55;

    private static final int BAR_WIDTH = 100;
    private static final int BAR_HEIGHT = 10;
    private static final int BAR_SPACING = 10;

    /**
     * Counts down once per 20 calls of m_86600_ and is shown as mm:ss, so 356 starts as 05:56.
     */
    private int remainingSeconds = 356;
    private int countdownTicks = 0;
    private double blueX, blueY;

    /**
     * When all four coordinates are zero, m_7856_ swaps in defaults derived from the screen size;
     * the rotations and the two durations are always passed to GB as given.
     */
    public record GBConfig(
            int startX, int startY,
            int targetX, int targetY,
            float startRot, float targetRot,
            float waitSeconds, float fireSeconds
    ) {}

    /**
     * GBs are ticked and pruned in m_86600_ and drawn in renderUI; the delayed GB from m_7856_ is
     * added through Minecraft's execute, so the list is only changed on that thread.
     */
    private final List<GB> gbList = new ArrayList<>();
    /**
     * Never null: the constructor replaces a null list with an empty one.
     */
    private final List<GBConfig> gbConfigs;
    // === СТРЕЛЫ ===
    private final List<Arrow> arrows = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Every ARROW_SPAWN_INTERVAL calls in GREEN mode one roll is made, and a value under 0.7
     * spawns an arrow, so about 7 arrows appear per 100 calls on average.
     */
    private int arrowSpawnTimer = 0;
    private static final int ARROW_SPAWN_INTERVAL = 10;
    private static final float ARROW_SPAWN_CHANCE = 0.7f;
    /**
     * The same value as getWhiteLineY: the BLUE soul's floor is the white line.
     */
    private int getGroundY() {
        // With f_96544_ 240 this gives 240 - 55 = 185, then 185 - 10 = 175 as the floor.
        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;
        int barY = lvTextY;
        return barY - BAR_SPACING;
    }

    /**
     * Shared by arrow hits and GB hits. After an arrow hit sets 5, the decrement later in the same
     * call lowers it to 4, so a GB can deal damage four calls later and another arrow five calls
     * later.
     */
    private int hitCooldown = 0;
    /**
     * Guards the one-time fight setup in m_7856_, which can run again on the same instance.
     */
    private boolean initialized = false;
    public AmalgamateAndLostSoulFightScreen(List<GBConfig> configs) {
        super(Component.m_237113_("Fight Mode"));
        this.gbConfigs = configs != null ? configs : List.of();
    }
    public static void open(GBConfig... configs) {
        // A null array becomes an empty list; a null element inside the array makes List.of throw
        // NullPointerException.
        List<GBConfig> list = configs == null ? List.of() : List.of(configs);
        Minecraft.m_91087_().m_91152_(
                new AmalgamateAndLostSoulFightScreen(list)
        );
    }
    public AmalgamateAndLostSoulFightScreen() {
        this(List.of()); // ← если вызван без аргументов
    }
    @Override
    protected void m_7856_() {
        super.m_7856_();

        // Runs on every call, resizes included, so the sprite is recentred each time; e.g.
        // f_96543_ 320 gives imageX (320 - 8) / 2 = 156.
        this.imageX = (this.f_96543_ - IMAGE_SIZE) / 2;
        this.imageY = (this.f_96544_ - IMAGE_SIZE) / 2;
        Soul.getBlue().x = this.imageX;
        Soul.getBlue().y = this.imageY;
        // Clears the blue soul's motion so it starts at rest from the new centre.
        Soul.getBlue().reset();
        this.blueX = this.imageX;
        this.blueY = this.imageY;
        // A resize runs this method again; the fight itself is set up once.
        if (initialized) return;
        initialized = true;
        // A new fight starts with the red soul, whatever mode the last one was left in.
        Soul.change(Soul.Type.RED);
        // After one second the worker thread hands the add to Minecraft's execute, so the GB is
        // created on the main thread from the screen size at that moment: it starts at the right
        // edge, mid-height, and targets 100 px in from the right and bottom, with the
        // GBConfig-ordered values 0, -90, 3 and 1.5.
        new Thread(() -> {
            try { Thread.sleep(1000); } catch (InterruptedException ignored) {}
            Minecraft.m_91087_().execute(() -> {
                int startX = this.f_96543_;
                int startY = this.f_96544_ / 2;
                int targetX = this.f_96543_ - 100;
                int targetY = this.f_96544_ - 100;
                gbList.add(new GB(startX, startY, targetX, targetY, 0f, -90f, 3f, 1.5f));
            });
        }).start();
        // Only a config with all four coordinates zero gets defaults; one with startX 0 but
        // targetX 10 keeps its literal zeros. The default start is 50 px past the right edge.
        for (GBConfig cfg : gbConfigs) {
            // все координаты 0 = значения по умолчанию
            boolean isDefault = (cfg.startX == 0 && cfg.startY == 0 &&
                    cfg.targetX == 0 && cfg.targetY == 0);
            int startX = isDefault ? this.f_96543_ + 50 : cfg.startX;
            int startY = isDefault ? this.f_96544_ / 2 : cfg.startY;
            int targetX = isDefault ? this.f_96543_ - 100 : cfg.targetX;
            int targetY = isDefault ? this.f_96544_ - 100 : cfg.targetY;
            GB gb = new GB(startX, startY, targetX, targetY,
                    cfg.startRot, cfg.targetRot, cfg.waitSeconds, cfg.fireSeconds);
            this.gbList.add(gb);
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        int dx = 0, dy = 0;
        int whiteLineY = getWhiteLineY();

        // In BLUE, A and D choose the direction, and D wins when both are held because it is
        // checked second. W is passed as a jump flag, and the soul's physics then sets the sprite
        // position against the screen width and the white line.
        if (Soul.getCurrent() == Soul.Type.BLUE) {
            int inputX = 0;
            if (pressedKeys.contains(GLFW_KEY_A)) inputX = -1;
            if (pressedKeys.contains(GLFW_KEY_D)) inputX = 1;
            boolean jumpPressed = pressedKeys.contains(GLFW_KEY_W);

            int groundY = getGroundY();
            Soul.getBlue().update(this.f_96543_, groundY, inputX, jumpPressed);

            this.imageX = (int) Soul.getBlue().x;
            this.imageY = (int) Soul.getBlue().y;

        }

        // The GREEN sprite stays where it was, since no key moves it; the else branch first clamps
        // the BLUE or earlier position into the screen and above the white line.
        if (Soul.getCurrent() == Soul.Type.GREEN) {
            Soul.getGreen().update();
        } else {
            this.imageX = Math.max(0, Math.min(this.imageX, f_96543_ - IMAGE_SIZE));
            whiteLineY = getWhiteLineY();
            if (imageY + IMAGE_SIZE > whiteLineY) imageY = whiteLineY - IMAGE_SIZE;
            if (imageY < 0) imageY = 0;

            if (Soul.getCurrent() == Soul.Type.RED) {
                // Opposite keys cancel, e.g. W with S leaves dy at 0.
                if (pressedKeys.contains(GLFW_KEY_W) || pressedKeys.contains(GLFW_KEY_UP)) dy--;
                if (pressedKeys.contains(GLFW_KEY_S) || pressedKeys.contains(GLFW_KEY_DOWN)) dy++;
                if (pressedKeys.contains(GLFW_KEY_A) || pressedKeys.contains(GLFW_KEY_LEFT)) dx--;
                if (pressedKeys.contains(GLFW_KEY_D) || pressedKeys.contains(GLFW_KEY_RIGHT)) dx++;

                this.imageX += dx * SPEED;
                this.imageY += dy * SPEED;

                this.imageX = Math.max(0, Math.min(this.imageX, f_96543_ - IMAGE_SIZE));
                // This clamp allows the full height; the white-line clamp further down then keeps
                // the sprite's bottom at or above the line, e.g. a line at 175 caps imageY at 167.
                this.imageY = Math.max(0, Math.min(this.imageY, f_96544_ - IMAGE_SIZE));
            }
        }

        // Writing the position back lets BLUE physics resume from wherever RED or GREEN left the
        // sprite.
        Soul.getBlue().x = this.imageX;
        Soul.getBlue().y = this.imageY;

        // Applies in every mode, GREEN included, which skipped the earlier clamp.
        if (imageY + IMAGE_SIZE > whiteLineY) {
            imageY = whiteLineY - IMAGE_SIZE;
        }
        if (imageY < 0) imageY = 0;

        imageX = Math.max(0, Math.min(imageX, f_96543_ - IMAGE_SIZE));

        // This one rectangle is used for both the arrow hit test and the GB hit test in this call.
        Rectangle soulRect = new Rectangle(imageX, imageY, IMAGE_SIZE, IMAGE_SIZE);

        // Arrows move, are blocked, hit the sprite, are pruned and then spawn, in that order, and
        // only in GREEN; switching away freezes them in the list.
        if (Soul.getCurrent() == Soul.Type.GREEN) {
            for (Arrow arrow : arrows) {
                arrow.update();
            }

            for (Arrow arrow : arrows) {
                if (!arrow.active) continue;

                // Measured from the sprite centre. The break blocks at most one arrow per tick.
                double arrowDx = arrow.x - (imageX + IMAGE_SIZE / 2.0);
                double arrowDy = arrow.y - (imageY + IMAGE_SIZE / 2.0);
                double dist = Math.hypot(arrowDx, arrowDy);

                // An arrow is blocked only within 20 px of the sprite centre and when
                // Soul.getGreen().canBlock accepts its direction; an unblocked arrow can still hit
                // the sprite below.
                if (dist < 20 && Soul.getGreen().canBlock(arrow.direction)) {
                    arrow.block();
                    Soul.getGreen().onBlock();
                    break;
                }
            }

            for (Arrow arrow : arrows) {
                if (!arrow.active) continue;
                // The hit test checks whether the arrow's point lies inside soulRect. The arrow is
                // removed even while hitCooldown is running, so such a hit costs no health, and at
                // most one arrow hits per call.
                if (soulRect.contains(arrow.x, arrow.y)) {
                    arrow.active = false;
                    // ждём 5 тиков перед следующим уроном
                    if (hitCooldown == 0) {
                        ModMessages.INSTANCE.sendToServer(new DamagePlayerPacket());
                        hitCooldown = 5;
                    }
                    break;
                }
            }

            // Drops blocked or spent arrows and any arrow more than 50 px past an edge.
            arrows.removeIf(a -> !a.active || isOutOfScreen(a));

            arrowSpawnTimer++;
            if (arrowSpawnTimer >= ARROW_SPAWN_INTERVAL) {
                arrowSpawnTimer = 0;
                if (random.nextFloat() < ARROW_SPAWN_CHANCE) {
                    spawnArrow();
                }
            }
        }

        // GBs run in every soul mode, and finished ones are removed before the hit test, so a
        // finished GB never deals damage.
        for (GB gb : gbList) gb.tick();
        gbList.removeIf(GB::isFinished);

        if (hitCooldown > 0) hitCooldown--;

// --- Проверка столкновения с GB ---
        if (hitCooldown == 0) {
            // The first GB colliding this tick hits; the others wait for the cooldown.
            for (GB gb : gbList) {
                if (gb.checkCollision(soulRect)) {
                    System.out.println("Collision with GB! Sending damage packet.");
                    ModMessages.INSTANCE.sendToServer(new DamagePlayerPacket());
                    hitCooldown = 5;
                    break;
                }
            }
        }

        // Twenty calls make one second, and the count stops at zero, so 356 seconds run out after
        // 7120 calls.
        countdownTicks++;
        if (countdownTicks >= 20) {
            countdownTicks = 0;
            if (remainingSeconds > 0) {
                remainingSeconds--;
            }
        }
    }


    /**
     * The 50 px margin exceeds the 20 px spawn offset, so a new arrow is not pruned before it
     * enters the screen.
     */
    private boolean isOutOfScreen(Arrow arrow) {
        return arrow.x < -50 || arrow.x > f_96543_ + 50 ||
                arrow.y < -50 || arrow.y > f_96544_ + 50;
    }

    /**
     * Each arrow starts 20 px outside a random edge, lined up with the sprite centre at spawn
     * time, and travels toward the opposite edge; side 0, for example, starts above the screen and
     * moves DOWN.
     */
    private void spawnArrow() {
        int centerX = imageX + IMAGE_SIZE / 2;
        int centerY = imageY + IMAGE_SIZE / 2;

        int side = random.nextInt(4);
        Direction dir;
        double startX, startY;

        switch (side) {
            case 0 -> { dir = Direction.DOWN; startX = centerX; startY = -20; }
            case 1 -> { dir = Direction.UP;   startX = centerX; startY = f_96544_ + 20; }
            case 2 -> { dir = Direction.RIGHT;startX = -20;     startY = centerY; }
            default -> { dir = Direction.LEFT; startX = f_96543_ + 20; startY = centerY; }
        }

        arrows.add(new Arrow(startX, startY, dir));
    }



    /**
     * Returns true when soulRect overlaps a white area but none of the excluded areas; it returns
     * false when there is no player.
     */
    private boolean checkCollisionWithWhitePixel(Rectangle soulRect) {
        Player player = Minecraft.m_91087_().f_91074_;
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

    /**
     * Matches where renderUI draws the health text: x = 134 + 100 + 5 = 239, width from the font,
     * height 9. Health is rounded up, so 7.5 of 20 reads "8/20".
     */
    private List<Rectangle> getWhiteAreas(Player player, int lvTextY) {
        List<Rectangle> areas = new ArrayList<>();

        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        String healthText = String.format("%d/%d",
                (int) Math.ceil(currentHealth),
                (int) Math.ceil(maxHealth));
        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(healthText);

        int barX = 134;
        int barY = lvTextY;
        int textX = barX + BAR_WIDTH + 5;
        int textY = barY;
        areas.add(new Rectangle(textX, textY, textWidth, LV_TEXT_HEIGHT));

        return areas;
    }

    private List<Rectangle> getExcludedAreas(int lvTextY) {
        List<Rectangle> excluded = new ArrayList<>();
        // Covers the LV text, x 60 to 124 on the same row as the health text.
        excluded.add(new Rectangle(LV_TEXT_X, lvTextY, LV_TEXT_WIDTH, LV_TEXT_HEIGHT));
        return excluded;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Every key is recorded before any handling, Escape and G included; only m_7920_ removes
        // it.
        pressedKeys.add(keyCode);

        if (keyCode == GLFW_KEY_ESCAPE) {
            this.m_7379_();
            return true;
        }

        // G cycles RED to GREEN to BLUE; BLUE and any other type go back to RED.
        if (keyCode == GLFW_KEY_G) {
            Soul.Type next;
            switch (Soul.getCurrent()) {
                case RED: next = Soul.Type.GREEN; break;
                case GREEN: next = Soul.Type.BLUE; break;
                default: next = Soul.Type.RED; break;
            }
            Soul.change(next);

            // Если переключились на BLUE — синхронизируем позицию
            if (next == Soul.Type.BLUE) {
                Soul.getBlue().x = imageX;
                Soul.getBlue().y = imageY;
                Soul.getBlue().reset(); // сбрасываем гравитацию
            }

            return true;
        }

        // In GREEN, W, A, S and D turn the shield and are consumed here, though they still stay in
        // pressedKeys; arrow keys fall through to the superclass.
        if (Soul.getCurrent() == Soul.Type.GREEN) {
            if (keyCode == GLFW_KEY_W || keyCode == GLFW_KEY_S ||
                    keyCode == GLFW_KEY_A || keyCode == GLFW_KEY_D) {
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
        // Opaque black clears the whole screen first, so the HUD and the sprite drawn after it are
        // never mixed with the world.
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        renderUI(graphics);

        // Blending is on only while the sprite is drawn, so the transparent pixels of its texture
        // show the background.
        RenderSystem.enableBlend();

// Выбираем текстуру в зависимости от Soul.Type
        ResourceLocation determinationTex;
        switch (Soul.getCurrent()) {
            case GREEN -> determinationTex = DETERMINATION_GREEN;
            case BLUE -> determinationTex = DETERMINATION_BLUE;
            default -> determinationTex = DETERMINATION_RED;
        }

        // Draws the whole 8 by 8 texture at imageX, imageY.
        graphics.m_280163_(determinationTex, imageX, imageY, 0, 0, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE);

        RenderSystem.disableBlend();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    private int getWhiteLineY() {
        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;
        int barY = lvTextY;
        return barY - BAR_SPACING;
    }

    /**
     * If there is no player, nothing in this method is drawn, GBs and the timer included. Later
     * draws cover earlier ones: LV text, white line, GBs, bar, health text, shield and arrows,
     * then the timer.
     */
    private void renderUI(GuiGraphics graphics) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        int lvTextY = this.f_96544_ - LV_TEXT_Y_OFFSET;
        graphics.m_280163_(LV_TEXT, LV_TEXT_X, lvTextY, 0, 0, LV_TEXT_WIDTH, LV_TEXT_HEIGHT, LV_TEXT_WIDTH, LV_TEXT_HEIGHT);

        int barX = 134;
        int barY = lvTextY;

        int lineY = barY - BAR_SPACING;
        // A one-pixel white line across the full width; this is the floor used by getWhiteLineY
        // and getGroundY.
        graphics.m_280509_(0, lineY, this.f_96543_, lineY + 1, 0xFFFFFFFF);

        for (GB gb : gbList) {
            gb.render(graphics);
        }

        // === ПОЛОСА ЗДОРОВЬЯ ===
        float currentHealth = player.m_21223_();
        float maxHealth = player.m_21233_();
        // The yellow part covers the red bar by this ratio, e.g. 15 of 20 health fills 75 of 100
        // px.
        float healthPercent = currentHealth / maxHealth;

        graphics.m_280509_(barX, barY, barX + BAR_WIDTH, barY + BAR_HEIGHT, 0xFFFF0000);

        int filledWidth = (int) (BAR_WIDTH * healthPercent);
        if (filledWidth > 0) {
            graphics.m_280509_(barX, barY, barX + filledWidth, barY + BAR_HEIGHT, 0xFFFFFF00);
        }

        // === ТЕКСТ ЗДОРОВЬЯ ===
        String healthText = String.format("%d/%d",
                (int) Math.ceil(currentHealth),
                (int) Math.ceil(maxHealth));
        int textX = barX + BAR_WIDTH + 5;
        int textY = barY;
        graphics.m_280488_(Minecraft.m_91087_().f_91062_, healthText, textX, textY, 0xFFFFFF);

        if (Soul.getCurrent() == Soul.Type.GREEN) {
            int centerX = imageX + IMAGE_SIZE / 2;
            int centerY = imageY + IMAGE_SIZE / 2;
            Soul.getGreen().render(graphics, centerX, centerY);
            for (Arrow arrow : arrows) {
                arrow.render(graphics);
            }
        }

        // For 356 seconds, 5 minutes and 56 seconds give "05:56", drawn 60 px right of the health
        // text.
        int minutes = remainingSeconds / 60;
        int seconds = remainingSeconds % 60;
        String timerText = String.format("%02d:%02d", minutes, seconds);
        int timerX = textX + 60;
        int timerY = textY;
        graphics.m_280488_(Minecraft.m_91087_().f_91062_, timerText, timerX, timerY, 0xFFFFFF);
    }


    @Override
    public boolean m_7043_() {
        return false;
    }
    /**
     * Escape also ends up here through m_7933_, so leaving by any path clears the keys and sends
     * ExitFightModePacket.
     */
    @Override
    public void m_7379_() {
        // Очищаем состояние
        pressedKeys.clear();

        // Отправляем пакет для возврата в нормальный режим
        ModMessages.INSTANCE.sendToServer(new ExitFightModePacket());

        // Закрываем экран
        super.m_7379_();
    }
}
