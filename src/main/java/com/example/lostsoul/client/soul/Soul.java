package com.example.lostsoul.client.soul;

import com.example.lostsoul.client.gui.Direction;

import net.minecraft.client.gui.GuiGraphics;
import org.lwjgl.glfw.GLFW;

/**
 * The soul mode of the fight screens and the state of the blue and green souls. One of each is
 * shared by every screen.
 */
public class Soul {

    public enum Type {
        RED,
        GREEN,
        BLUE
    }

    private static Type current = Type.RED;
    private static final BlueSoul BLUE = new BlueSoul();
    private static final GreenSoul GREEN = new GreenSoul();

    public static Type getCurrent() {
        return current;
    }

    public static void change(Type type) {
        current = type;
    }

    public static BlueSoul getBlue() {
        return BLUE;
    }

    public static GreenSoul getGreen() {
        return GREEN;
    }

    /**
     * Falls onto the ground and jumps; (x, y) is the top left of the 8x8 sprite.
     */
    public static class BlueSoul {
        private static final int SIZE = 8;
        private static final int SPEED = 3;
        private static final double GRAVITY = 0.5;
        private static final double JUMP_SPEED = -6.0;

        public double x;
        public double y;
        private double velocityY = 0;
        private boolean onGround = false;

        public void reset() {
            velocityY = 0;
            onGround = false;
        }

        /**
         * inputX is -1, 0 or 1; the soul lands with its bottom on groundY.
         */
        public void update(int screenWidth, int groundY, int inputX, boolean jump) {
            x = Math.max(0, Math.min(x + inputX * SPEED, screenWidth - SIZE));

            if (jump && onGround) {
                velocityY = JUMP_SPEED;
            }
            velocityY += GRAVITY;
            y += velocityY;

            onGround = y + SIZE >= groundY;
            if (onGround) {
                y = groundY - SIZE;
                velocityY = 0;
            }
        }
    }

    /**
     * Stays put and turns a shield toward one side to block arrows coming from there.
     */
    public static class GreenSoul {
        private static final int SHIELD_DISTANCE = 12;
        private static final int SHIELD_HALF_LENGTH = 8;
        private static final int FLASH_TICKS = 5;

        private Direction shield = Direction.UP;
        private int flashTicks = 0;

        public void rotateShield(int keyCode) {
            switch (keyCode) {
                case GLFW.GLFW_KEY_W -> shield = Direction.UP;
                case GLFW.GLFW_KEY_S -> shield = Direction.DOWN;
                case GLFW.GLFW_KEY_A -> shield = Direction.LEFT;
                case GLFW.GLFW_KEY_D -> shield = Direction.RIGHT;
            }
        }

        /**
         * An arrow moving in d comes from the opposite side, so the shield must face that side.
         */
        public boolean canBlock(Direction d) {
            return shield.dx == -d.dx && shield.dy == -d.dy;
        }

        public void onBlock() {
            flashTicks = FLASH_TICKS;
        }

        public void update() {
            if (flashTicks > 0) flashTicks--;
        }

        public void render(GuiGraphics graphics, int centreX, int centreY) {
            int sx = centreX + shield.dx * SHIELD_DISTANCE;
            int sy = centreY + shield.dy * SHIELD_DISTANCE;
            // White while flashing after a block
            int colour = flashTicks > 0 ? 0xFFFFFFFF : 0xFF3060FF;
            if (shield.dx == 0) {
                graphics.m_280509_(sx - SHIELD_HALF_LENGTH, sy - 1, sx + SHIELD_HALF_LENGTH, sy + 1, colour);
            } else {
                graphics.m_280509_(sx - 1, sy - SHIELD_HALF_LENGTH, sx + 1, sy + SHIELD_HALF_LENGTH, colour);
            }
        }
    }
}
