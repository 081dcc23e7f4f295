// Stand-in for the host: the vanilla fluid tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = yap("water");
    public static final TagKey<Fluid> f_13132_ = yap("lava");

    private static TagKey<Fluid> yap(String ad) { return TagKey.m_203882_(Registries.f_256808_, new ResourceLocation(ad)); }
}
