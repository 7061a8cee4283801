package com.example.lostsoul.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * An arrow in the GREEN soul's fight; (x, y) is its tip and direction is where it moves.
 */
public class Arrow {
    private static final double SPEED = 4.0;
    private static final int LENGTH = 10;

    public double x;
    public double y;
    public final Direction direction;
    public boolean active = true;

    public Arrow(double x, double y, Direction direction) {
        this.x = x;
        this.y = y;
        this.direction = direction;
    }

    public void update() {
        x += direction.dx * SPEED;
        y += direction.dy * SPEED;
    }

    public void block() {
        active = false;
    }

    public void render(GuiGraphics graphics) {
        if (!active) return;
        // A short bar trailing behind the tip
        int tipX = (int) x;
        int tipY = (int) y;
        int tailX = tipX - direction.dx * LENGTH;
        int tailY = tipY - direction.dy * LENGTH;
        graphics.m_280509_(Math.min(tipX, tailX) - 1, Math.min(tipY, tailY) - 1,
                Math.max(tipX, tailX) + 1, Math.max(tipY, tailY) + 1, 0xFFFFFFFF);
    }
}
