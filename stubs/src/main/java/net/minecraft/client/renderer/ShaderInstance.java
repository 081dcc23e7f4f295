// Stand-in for the host: a shader program, known by name only.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String ad;

    public ShaderInstance(String ad) { this.ad = ad; }

    @Override public String toString() { return ad; }
}
