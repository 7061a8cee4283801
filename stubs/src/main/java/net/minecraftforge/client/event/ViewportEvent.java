// Stand-in for Forge: per-frame camera events (fog distances and fog colour).
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public abstract class ViewportEvent extends Event {
    private final Camera camera;

    protected ViewportEvent(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    // Fog distances; the changed ones apply only if the event is cancelled.
    public static class RenderFog extends ViewportEvent {
        /**
         * Holds only the two distances, while Forge's event also carries the fog mode and shape.
         */
        private float near, far;

        public RenderFog(Camera camera, float near, float far) {
            super(camera);
            this.near = near;
            this.far = far;
        }

        public float getNearPlaneDistance() {
            return near;
        }

        public float getFarPlaneDistance() {
            return far;
        }

        public void setNearPlaneDistance(float distance) {
            near = distance;
        }

        public void setFarPlaneDistance(float distance) {
            far = distance;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private float red, green, blue;

        public ComputeFogColor(Camera camera, float red, float green, float blue) {
            super(camera);
            this.red = red;
            this.green = green;
            this.blue = blue;
        }

        public float getRed() {
            return red;
        }

        public float getGreen() {
            return green;
        }

        public float getBlue() {
            return blue;
        }

        public void setRed(float red) {
            this.red = red;
        }

        public void setGreen(float green) {
            this.green = green;
        }

        public void setBlue(float blue) {
            this.blue = blue;
        }
    }
}
