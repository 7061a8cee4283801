// Stand-in for Blaze3D: render state switches (no-ops: nothing is drawn).
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }
}
