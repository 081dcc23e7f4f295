// Stand-in for the host: the vanilla block tags the mod reads.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_13029_ = yap("sand");
    /**
     * These keys use their field name as the tag path, so their ids are not the game's tag ids.
     */
    public static final TagKey<Block> f_13033_ = yap("f_13033_");
    public static final TagKey<Block> f_13035_ = yap("leaves");
    public static final TagKey<Block> f_13041_ = yap("f_13041_");
    public static final TagKey<Block> f_13047_ = yap("ice");
    public static final TagKey<Block> f_13073_ = yap("f_13073_");
    public static final TagKey<Block> f_13079_ = yap("f_13079_");
    public static final TagKey<Block> f_13085_ = yap("f_13085_");
    public static final TagKey<Block> f_13087_ = yap("f_13087_");
    public static final TagKey<Block> f_13089_ = yap("f_13089_");
    public static final TagKey<Block> f_13104_ = yap("f_13104_");
    public static final TagKey<Block> f_13106_ = yap("logs");
    public static final TagKey<Block> f_144274_ = yap("dirt");
    public static final TagKey<Block> f_144279_ = yap("f_144279_");
    public static final TagKey<Block> f_278411_ = yap("f_278411_");

    private static TagKey<Block> yap(String ad) { return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(ad)); }
}
