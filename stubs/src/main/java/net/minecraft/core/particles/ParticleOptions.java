// Stand-in for the host: what a particle is (the stand-in draws none).
package net.minecraft.core.particles;

public interface ParticleOptions {
}
