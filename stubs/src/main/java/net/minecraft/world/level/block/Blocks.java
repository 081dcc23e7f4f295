// Stand-in for the host: the vanilla blocks the mod uses, as "minecraft:<id>" (lowercased SRG name if id unknown).
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The white bed is registered here without a field, while Minecraft's Blocks has a constant for
 * it, and tag members are added in code here, while Minecraft fills block tags from data packs.
 */
public class Blocks {
    public static final Block f_49990_ = kaydet("water", new LiquidBlock(Fluids.f_76193_, Properties.m_284310_().m_60910_().degistirilebilir().m_60913_(100F, 100F)));
    public static final Block f_49992_ = kaydet("sand", new FallingBlock(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    public static final Block f_49999_ = kaydet("oak_log", new Block(Properties.m_284310_().m_60913_(2F, 2F)));
    public static final Block f_50016_ = kaydet("air", new Block(Properties.m_284310_().hava()));
    public static final Block f_50033_ = kaydet("f_50033_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50050_ = kaydet("oak_leaves", new Block(Properties.m_284310_().m_60913_(0.2F, 0.2F).m_60955_()));
    public static final Block f_50058_ = kaydet("glass", new Block(Properties.m_284310_().m_60913_(0.3F, 0.3F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50062_ = kaydet("sandstone", new Block(Properties.m_284310_().m_60913_(0.8F, 0.8F)));
    public static final Block f_50069_ = kaydet("stone", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50075_ = kaydet("f_50075_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50080_ = kaydet("obsidian", new Block(Properties.m_284310_().m_60913_(50F, 1200F)));
    public static final Block f_50083_ = kaydet("fire", new BaseFireBlock(Properties.m_284310_().m_60910_().degistirilebilir().m_60953_(d -> 15)));
    public static final Block f_50101_ = kaydet("f_50101_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50125_ = kaydet("snow", new SnowLayerBlock(Properties.m_284310_().m_60913_(0.1F, 0.1F).degistirilebilir()));
    public static final Block f_50126_ = kaydet("ice", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50127_ = kaydet("snow_block", new Block(Properties.m_284310_().m_60913_(0.2F, 0.2F)));
    public static final Block f_50137_ = kaydet("f_50137_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50141_ = kaydet("f_50141_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50184_ = kaydet("f_50184_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50203_ = kaydet("f_50203_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50214_ = kaydet("f_50214_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50259_ = kaydet("f_50259_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50322_ = kaydet("anvil", new FallingBlock(Properties.m_284310_().m_60913_(5F, 1200F).m_60918_(SoundType.f_56743_).m_60955_()));
    public static final Block f_50354_ = kaydet("packed_ice", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60918_(SoundType.f_56744_)));
    public static final Block f_50375_ = kaydet("barrier", new Block(Properties.m_284310_().m_60913_(-1F, 3600000F).m_60955_()));
    public static final Block f_50386_ = kaydet("f_50386_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50394_ = kaydet("f_50394_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50440_ = kaydet("grass_block", new Block(Properties.m_284310_().m_60913_(0.6F, 0.6F)));
    public static final Block f_50443_ = kaydet("f_50443_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50450_ = kaydet("magma_block", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60953_(d -> 3)));
    public static final Block f_50451_ = kaydet("f_50451_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50471_ = kaydet("f_50471_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50489_ = kaydet("f_50489_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50492_ = kaydet("f_50492_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50493_ = kaydet("dirt", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F)));
    public static final Block f_50504_ = kaydet("f_50504_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50568_ = kaydet("frosted_ice", new Block(Properties.m_284310_().m_60913_(0.5F, 0.5F).m_60918_(SoundType.f_56744_).m_60955_()));
    public static final Block f_50652_ = kaydet("cobblestone", new Block(Properties.m_284310_().m_60913_(2F, 6F)));
    public static final Block f_50682_ = kaydet("lantern", new LanternBlock(Properties.m_284310_().m_60913_(3.5F, 3.5F).m_60918_(SoundType.f_56743_).m_60953_(d -> 15).m_60955_()));
    public static final Block f_50699_ = kaydet("f_50699_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50701_ = kaydet("f_50701_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50723_ = kaydet("f_50723_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50729_ = kaydet("f_50729_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50730_ = kaydet("f_50730_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50735_ = kaydet("f_50735_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_50736_ = kaydet("f_50736_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_152471_ = kaydet("f_152471_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_152490_ = kaydet("amethyst_block", new Block(Properties.m_284310_().m_60913_(1.5F, 1.5F).m_60918_(SoundType.f_154654_)));
    public static final Block f_152491_ = kaydet("budding_amethyst", new Block(Properties.m_284310_().m_60913_(1.5F, 1.5F).m_60918_(SoundType.f_154654_)));
    public static final Block f_152492_ = kaydet("amethyst_cluster", new AmethystClusterBlock(Properties.m_284310_().m_60913_(1.5F, 1.5F).m_60918_(SoundType.f_154654_).m_60953_(d -> 5).m_60955_()));
    public static final Block f_152493_ = kaydet("large_amethyst_bud", new AmethystClusterBlock(Properties.m_284310_().m_60913_(1.5F, 1.5F).m_60918_(SoundType.f_154654_).m_60953_(d -> 4).m_60955_()));
    public static final Block f_152498_ = kaydet("f_152498_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_152499_ = kaydet("powder_snow", new Block(Properties.m_284310_().m_60913_(0.25F, 0.25F).m_60910_()));
    public static final Block f_152543_ = kaydet("f_152543_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_152544_ = kaydet("f_152544_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_152549_ = kaydet("f_152549_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_152555_ = kaydet("f_152555_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_220855_ = kaydet("f_220855_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_220859_ = kaydet("f_220859_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_220860_ = kaydet("f_220860_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));
    public static final Block f_220863_ = kaydet("f_220863_", new Block(Properties.m_284310_().m_60913_(1.5F, 6F)));

    static {
        kaydet("white_bed", new BedBlock(Properties.m_284310_().m_60913_(0.2F, 0.2F).m_60955_()));
        BlockTags.f_13029_.ekle(f_49992_);
        BlockTags.f_13035_.ekle(f_50050_);
        BlockTags.f_13047_.ekle(f_50126_, f_50354_, f_50568_);
        BlockTags.f_13106_.ekle(f_49999_);
        BlockTags.f_144274_.ekle(f_50493_, f_50440_);
    }

    private static Block kaydet(String id, Block b) {
        ForgeRegistries.BLOCKS.register("minecraft:" + id, b);
        return b;
    }
}
