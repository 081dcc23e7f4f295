// Stand-in for the host: a kind of fluid (empty, water, lava).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final FluidState kaynak = new FluidState(this, true);

    public FluidState m_76145_() { return kaynak; } // defaultFluidState
    public boolean m_6212_(Fluid f) { return f == this; } // isSame
    public boolean m_205067_(TagKey<Fluid> etiket) { return etiket.icerir(this); } // is
}
