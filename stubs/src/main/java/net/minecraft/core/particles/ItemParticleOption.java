// Stand-in for the host: a particle showing an item.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> tur;
    private final ItemStack esya;

    public ItemParticleOption(ParticleType<ItemParticleOption> tur, ItemStack esya) { this.tur = tur; this.esya = esya.m_41777_(); }
}
