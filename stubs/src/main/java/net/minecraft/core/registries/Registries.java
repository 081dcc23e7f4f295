// Stand-in for the host: the keys of the registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

public class Registries {
    public static final ResourceKey<Registry<Block>> f_256747_ = yap("block");
    public static final ResourceKey<Registry<Item>> f_256913_ = yap("item");
    public static final ResourceKey<Registry<Fluid>> f_256808_ = yap("fluid");
    public static final ResourceKey<Registry<DamageType>> f_268580_ = yap("damage_type");
    public static final ResourceKey<Registry<Level>> f_256858_ = yap("dimension");
    public static final ResourceKey<Registry<CreativeModeTab>> f_279569_ = yap("creative_mode_tab");

    private static <T> ResourceKey<Registry<T>> yap(String ad) { return ResourceKey.m_135788_(new ResourceLocation(ad)); }
}
