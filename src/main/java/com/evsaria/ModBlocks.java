/*
 * Registers the evsaria blocks through a DeferredRegister; each supplier builds its Properties
 * chain and block only when the registry fires. Five entries construct mod block classes and two
 * construct plain Block. They differ mainly in their MapColor, SoundType, numeric pair and
 * m_60953_ function, plus a few extra predicates.
 */
package com.evsaria;

import com.evsaria.block.IsikBlogu;
import com.evsaria.block.SergiKaidesiBlock;
import com.evsaria.block.TaretBlock;
import com.evsaria.block.YildizKristaliBlock;
import com.evsaria.block.YildizTezgahiBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

  public static final DeferredRegister<Block> BLOCKS =
    DeferredRegister.create(ForgeRegistries.BLOCKS, "evsaria");

  /**
   * The m_60991_ predicate returns true for every state, level and position, while m_60953_
   * returns 12 regardless of state.
   */
  public static final RegistryObject<Block> YILDIZ_KRISTALI = BLOCKS.register("yildiz_kristali",
    () -> new YildizKristaliBlock(BlockBehaviour.Properties.m_284310_()
      .m_284180_(MapColor.f_283889_).m_60913_(3.0f, 6.0f).m_60999_()
      .m_60918_(SoundType.f_154654_).m_60953_(state -> 12)
      .m_60991_((state, level, pos) -> true)));

  /**
   * Shares its numeric pair with YILDIZ_TUGLASI (3.5f, 6.0f) but adds m_60955_ and uses 6 in
   * m_60953_.
   */
  public static final RegistryObject<Block> YILDIZ_TEZGAHI = BLOCKS.register("yildiz_tezgahi",
    () -> new YildizTezgahiBlock(BlockBehaviour.Properties.m_284310_()
      .m_284180_(MapColor.f_283875_).m_60913_(3.5f, 6.0f).m_60999_()
      .m_60918_(SoundType.f_154679_).m_60955_().m_60953_(state -> 6)));

  /**
   * m_60953_ is the only state-dependent one here: 9 when DOLU is true, 3 when false, so its
   * result changes whenever the block switches DOLU.
   */
  public static final RegistryObject<Block> SERGI_KAIDESI = BLOCKS.register("sergi_kaidesi",
    () -> new SergiKaidesiBlock(BlockBehaviour.Properties.m_284310_()
      .m_284180_(MapColor.f_283875_).m_60913_(2.5f, 6.0f).m_60999_()
      .m_60918_(SoundType.f_154679_).m_60955_()
      .m_60953_(state -> state.m_61143_(SergiKaidesiBlock.DOLU) ? 9 : 3)));

  /**
   * Plain Block, so all its behaviour comes from this chain; its pair 4.0f, 8.0f is the largest
   * among the entries with positive values, and m_60953_ is fixed at 15.
   */
  public static final RegistryObject<Block> YILDIZKIRIGI_BLOGU = BLOCKS.register("yildizkirigi_blogu",
    () -> new Block(BlockBehaviour.Properties.m_284310_()
      .m_284180_(MapColor.f_283889_).m_60913_(4.0f, 8.0f).m_60999_()
      .m_60918_(SoundType.f_154654_).m_60955_().m_60953_(state -> 15)));

  /**
   * Takes -1.0f and 3600000.0f in the two-number call, m_222994_ in place of m_60999_, and four
   * predicates that return false for every input; m_60953_ stays at 12.
   */
  public static final RegistryObject<Block> ISIK_BLOGU = BLOCKS.register("isik_blogu",
    () -> new IsikBlogu(BlockBehaviour.Properties.m_284310_()
      .m_284180_(MapColor.f_283889_).m_60913_(-1.0f, 3600000.0f).m_222994_()
      .m_60918_(SoundType.f_154654_).m_60955_()
      .m_60922_((state, level, pos, type) -> false)
      .m_60924_((state, level, pos) -> false)
      .m_60960_((state, level, pos) -> false)
      .m_60971_((state, level, pos) -> false)
      .m_60953_(state -> 12)));

  /**
   * The one entry without m_60999_, and the only one using MapColor.f_283906_ and
   * SoundType.f_56743_.
   */
  public static final RegistryObject<Block> SIBER_TARET = BLOCKS.register("siber_taret",
    () -> new TaretBlock(BlockBehaviour.Properties.m_284310_()
      .m_284180_(MapColor.f_283906_).m_60913_(2.0f, 6.0f)
      .m_60918_(SoundType.f_56743_).m_60955_().m_60953_(state -> 7)));

  public static final RegistryObject<Block> YILDIZ_TUGLASI = BLOCKS.register("yildiz_tuglasi",
    () -> new Block(BlockBehaviour.Properties.m_284310_()
      .m_284180_(MapColor.f_283875_).m_60913_(3.5f, 6.0f).m_60999_()
      .m_60918_(SoundType.f_154678_).m_60953_(state -> 4)));
}
