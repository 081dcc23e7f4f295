// Stand-in for the host: a particle showing a block.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    private final ParticleType<BlockParticleOption> tur;
    private final BlockState blok;

    public BlockParticleOption(ParticleType<BlockParticleOption> tur, BlockState blok) { this.tur = tur; this.blok = blok; }
}
