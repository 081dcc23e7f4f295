// Stand-in for the host: a coloured dust particle.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustParticleOptions implements ParticleOptions {
    private final Vector3f renk;
    private final float boyut;

    public DustParticleOptions(Vector3f renk, float boyut) { this.renk = renk; this.boyut = boyut; }
}
