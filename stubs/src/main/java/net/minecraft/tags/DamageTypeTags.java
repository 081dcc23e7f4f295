// Stand-in for the host: the vanilla damage type tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    /**
     * Members come from the static block in DamageTypes, not from data-pack tag files as in
     * Minecraft.
     */
    public static final TagKey<DamageType> f_268415_ = yap("is_explosion");
    public static final TagKey<DamageType> f_268490_ = yap("f_268490_");
    public static final TagKey<DamageType> f_268524_ = yap("is_projectile");
    public static final TagKey<DamageType> f_268725_ = yap("is_lightning");
    public static final TagKey<DamageType> f_268738_ = yap("bypasses_invulnerability");
    public static final TagKey<DamageType> f_268745_ = yap("is_fire");

    private static TagKey<DamageType> yap(String ad) { return TagKey.m_203882_(Registries.f_268580_, new ResourceLocation(ad)); }
}
