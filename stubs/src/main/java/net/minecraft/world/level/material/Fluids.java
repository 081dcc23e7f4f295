// Stand-in for the host: the vanilla fluids.
package net.minecraft.world.level.material;

import net.minecraft.tags.FluidTags;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid(); // EMPTY
    public static final Fluid f_76193_ = new Fluid(); // WATER

    static {
        FluidTags.f_13131_.ekle(f_76193_);
    }
}
