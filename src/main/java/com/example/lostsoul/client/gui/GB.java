package com.example.lostsoul.client.gui;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A blaster. During the wait it glides from start to target and turns from startRot to targetRot
 * (degrees on screen: 0 faces +x, -90 faces up, 180 faces left); then it fires a beam along its
 * facing for the fire time. Times are in seconds of 20 ticks, counted by tick().
 */
public class GB {
    private static final int SIZE = 16;
    private static final int BEAM_WIDTH = 12;
    // Longer than any screen, so the beam always runs past the edge
    private static final int BEAM_LENGTH = 1000;

    private final double startX, startY, targetX, targetY;
    private final float startRot, targetRot;
    private final int waitTicks;
    private final int fireTicks;
    private int age = 0;

    private double x, y;
    private float rot;

    public GB(double startX, double startY, double targetX, double targetY,
              float startRot, float targetRot, float waitSeconds, float fireSeconds) {
        this.startX = startX;
        this.startY = startY;
        this.targetX = targetX;
        this.targetY = targetY;
        this.startRot = startRot;
        this.targetRot = targetRot;
        this.waitTicks = Math.round(waitSeconds * 20);
        this.fireTicks = Math.round(fireSeconds * 20);
        this.x = startX;
        this.y = startY;
        this.rot = startRot;
    }

    public void tick() {
        age++;
        double t = waitTicks <= 0 ? 1.0 : Math.min(1.0, (double) age / waitTicks);
        x = startX + (targetX - startX) * t;
        y = startY + (targetY - startY) * t;
        rot = (float) (startRot + (targetRot - startRot) * t);
    }

    private boolean isFiring() {
        return age > waitTicks && !isFinished();
    }

    public boolean isFinished() {
        return age > waitTicks + fireTicks;
    }

    // The beam as a rectangle from the blaster along its facing, turned about its position
    private Shape beam() {
        Rectangle2D.Double straight = new Rectangle2D.Double(x, y - BEAM_WIDTH / 2.0, BEAM_LENGTH, BEAM_WIDTH);
        return AffineTransform.getRotateInstance(Math.toRadians(rot), x, y).createTransformedShape(straight);
    }

    public boolean checkCollision(Rectangle rect) {
        return isFiring() && beam().intersects(rect);
    }

    public void render(GuiGraphics graphics) {
        double dirX = Math.cos(Math.toRadians(rot));
        double dirY = Math.sin(Math.toRadians(rot));

        if (isFiring()) {
            // Squares stepped along the beam, only those on screen
            int half = BEAM_WIDTH / 2;
            for (int d = 0; d < BEAM_LENGTH; d += half) {
                int px = (int) (x + dirX * d);
                int py = (int) (y + dirY * d);
                if (px < -half || py < -half || px > graphics.guiWidth() + half || py > graphics.guiHeight() + half) continue;
                graphics.m_280509_(px - half, py - half, px + half, py + half, 0xFFFFFFFF);
            }
        }

        // Body, with a dark mark on the side it faces
        int bx = (int) x;
        int by = (int) y;
        graphics.m_280509_(bx - SIZE / 2, by - SIZE / 2, bx + SIZE / 2, by + SIZE / 2, 0xFFE0E0E0);
        int mx = (int) (x + dirX * SIZE / 4);
        int my = (int) (y + dirY * SIZE / 4);
        graphics.m_280509_(mx - 2, my - 2, mx + 2, my + 2, 0xFF202020);
    }
}
