// Stand-in for the host: camera set-up events.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    private final Camera kamera;
    private final double pt;

    public ViewportEvent(Camera kamera, double pt) {
        this.kamera = kamera;
        this.pt = pt;
    }

    public Camera getCamera() { return kamera; }
    public double getPartialTick() { return pt; }

    public static class ComputeCameraAngles extends ViewportEvent {
        private float yaw, pitch, roll;

        public ComputeCameraAngles(Camera kamera, double pt, float yaw, float pitch, float roll) {
            super(kamera, pt);
            this.yaw = yaw;
            this.pitch = pitch;
            this.roll = roll;
        }

        public float getYaw() { return yaw; }
        public void setYaw(float yaw) { this.yaw = yaw; }
        public float getPitch() { return pitch; }
        public void setPitch(float pitch) { this.pitch = pitch; }
        public float getRoll() { return roll; }
        public void setRoll(float roll) { this.roll = roll; }
    }
}
