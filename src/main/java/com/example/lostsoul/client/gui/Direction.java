/*
 * Four unit steps on screen; each has one coordinate zero and the other 1 or -1.
 */
package com.example.lostsoul.client.gui;

/**
 * Screen directions; y grows downward.
 */
public enum Direction {
    UP(0, -1),
    DOWN(0, 1),
    LEFT(-1, 0),
    RIGHT(1, 0);

    public final int dx;
    public final int dy;

    Direction(int dx, int dy) {
        this.dx = dx;
        this.dy = dy;
    }
}
