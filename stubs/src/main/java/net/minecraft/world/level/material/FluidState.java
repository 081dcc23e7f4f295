// Stand-in for the host: the fluid in a block (the stand-in keeps only source fluids).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class FluidState {
    private final Fluid tur;
    private final boolean kaynak;

    FluidState(Fluid tur, boolean kaynak) { this.tur = tur; this.kaynak = kaynak; }

    public boolean m_76178_() { return tur == Fluids.f_76191_; } // isEmpty
    public boolean m_76170_() { return kaynak && !m_76178_(); } // isSource
    public boolean m_205070_(TagKey<Fluid> etiket) { return tur.m_205067_(etiket); } // is
}
