// Stand-in for the host: how much a cube grows.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
    final float x, y, z;

    public CubeDeformation(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public CubeDeformation(float buyume) { this(buyume, buyume, buyume); }
}
