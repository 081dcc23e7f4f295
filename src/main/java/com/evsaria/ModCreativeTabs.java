/*
 * Registers three creative mode tabs in the evsaria namespace and fills each from ModItems. Each
 * builder takes a text component from a creativetab.evsaria key matching its register name, an
 * icon supplier and a contents callback that adds items in the order written. withTabsBefore
 * chains the tabs so KOSTUMLER follows PARCALAR and BLOKLAR follows KOSTUMLER. Every ModItems
 * lookup sits inside a lambda, so it runs only when a tab builds its icon or contents, not when
 * this class loads.
 */
package com.evsaria;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {

  public static final DeferredRegister<CreativeModeTab> TABS =
    DeferredRegister.create(Registries.f_279569_, "evsaria");

  /**
   * PARCALAR has no withTabsBefore call, making it the tab the other two order themselves against.
   */
  public static final RegistryObject<CreativeModeTab> PARCALAR = TABS.register("parcalar",
    () -> CreativeModeTab.builder()
      .m_257941_(Component.m_237115_("creativetab.evsaria.parcalar"))
      .m_257737_(() -> new ItemStack(ModItems.YILDIZKIRIGI.get()))
      .m_257501_((params, output) -> {
        // Items are added in exactly this sequence; YILDIZKIRIGI, which also supplies the icon,
        // comes fifth.
        output.m_246326_(ModItems.KAHRAMAN_REHBERI.get());
        output.m_246326_(ModItems.METEOR_PARCASI.get());
        output.m_246326_(ModItems.YILDIRIM_KEHRIBARI.get());
        output.m_246326_(ModItems.KADIM_RUN_TASI.get());
        output.m_246326_(ModItems.YILDIZKIRIGI.get());
        output.m_246326_(ModItems.YILDIZ_TOZU.get());
        output.m_246326_(ModItems.MUCIT_ALASIMI.get());
        output.m_246326_(ModItems.ARK_CEKIRDEGI.get());
        output.m_246326_(ModItems.FIRTINA_CEKIRDEGI.get());
        output.m_246326_(ModItems.RUN_KRISTALI.get());
      }).m_257652_());

  /**
   * PARCALAR.getId() is the name given to register ("parcalar"), so it can be read here without
   * the PARCALAR tab having been built.
   */
  public static final RegistryObject<CreativeModeTab> KOSTUMLER = TABS.register("kostumler",
    () -> CreativeModeTab.builder()
      .m_257941_(Component.m_237115_("creativetab.evsaria.kostumler"))
      .m_257737_(() -> new ItemStack(ModItems.MUCIT_GOGUS.get()))
      .withTabsBefore(PARCALAR.getId())
      .m_257501_((params, output) -> {
        // The icon supplier makes a fresh ItemStack of MUCIT_GOGUS on each call; the same item is
        // also added to the list, third after GUC_SERUMU and DONEN_KALKAN.
        output.m_246326_(ModItems.GUC_SERUMU.get());
        output.m_246326_(ModItems.DONEN_KALKAN.get());
        output.m_246326_(ModItems.MUCIT_GOGUS.get());
        // DINAMO_MARK2 through DINAMO_MARK5 are added one after another so the series stays
        // together, followed by DINAMO_BILEKLIGI.
        output.m_246326_(ModItems.DINAMO_MARK2.get());
        output.m_246326_(ModItems.DINAMO_MARK3.get());
        output.m_246326_(ModItems.DINAMO_MARK4.get());
        output.m_246326_(ModItems.DINAMO_MARK5.get());
        output.m_246326_(ModItems.DINAMO_BILEKLIGI.get());
        output.m_246326_(ModItems.FIRTINA_CEKICI.get());
        output.m_246326_(ModItems.FIRTINA_KALBI.get());
        output.m_246326_(ModItems.VOLKAN_KALBI.get());
        output.m_246326_(ModItems.RUN_ASASI.get());
        output.m_246326_(ModItems.CEKIM_ELDIVENI.get());
        output.m_246326_(ModItems.GOLGE_PELERINI.get());
        output.m_246326_(ModItems.YANKI_MASKESI.get());
        output.m_246326_(ModItems.ZAMAN_KUM_SAATI.get());
        output.m_246326_(ModItems.KOK_CIZMELERI.get());
        output.m_246326_(ModItems.AYNA_PARCASI.get());
        output.m_246326_(ModItems.GELGIT_ELDIVENLERI.get());
        output.m_246326_(ModItems.GELGIT_MIZRAGI.get());
        output.m_246326_(ModItems.GUNES_TACI.get());
        output.m_246326_(ModItems.BUZ_KALBI.get());
        output.m_246326_(ModItems.YEL_KANATLARI.get());
        output.m_246326_(ModItems.KUTUP_BILEZIKLERI.get());
        output.m_246326_(ModItems.ZEHIR_PENCESI.get());
        output.m_246326_(ModItems.AY_DISI.get());
        output.m_246326_(ModItems.HAYAT_ASASI.get());
        output.m_246326_(ModItems.KRISTAL_KALP.get());
        output.m_246326_(ModItems.COL_TULBENTI.get());
        output.m_246326_(ModItems.EJDER_KABUGU.get());
        output.m_246326_(ModItems.ZIHIN_TACI.get());
        output.m_246326_(ModItems.SAHIN_YAYI.get());
        output.m_246326_(ModItems.BARUT_KEMERI.get());
        output.m_246326_(ModItems.BOYUT_ANAHTARI.get());
        // The three INFAZCI items come first, then the TABANCA_SARJORU, MERMI and FISEK entries,
        // before KESKIN_TUFEGI.
        output.m_246326_(ModItems.INFAZCI_TABANCASI.get());
        output.m_246326_(ModItems.INFAZCI_YELEGI.get());
        output.m_246326_(ModItems.INFAZCI_POMPALI.get());
        output.m_246326_(ModItems.TABANCA_SARJORU.get());
        output.m_246326_(ModItems.MERMI.get());
        output.m_246326_(ModItems.FISEK.get());
        output.m_246326_(ModItems.KESKIN_TUFEGI.get());
        output.m_246326_(ModItems.SIBER_GOZLUGU.get());
        output.m_246326_(ModItems.TAKLITCI_MASKESI.get());
        output.m_246326_(ModItems.RITIM_KULAKLIGI.get());
        output.m_246326_(ModItems.HIZ_BOTLARI.get());
        output.m_246326_(ModItems.KAOS_KOLYESI.get());
        output.m_246326_(ModItems.MEKANIK_KOLLAR.get());
        output.m_246326_(ModItems.OBUR_CENESI.get());
        output.m_246326_(ModItems.RUH_MADALYONU.get());
        output.m_246326_(ModItems.KAVANOZ_KEMERI.get());
        output.m_246326_(ModItems.DUS_MASKESI.get());
        // An item present in ModItems but not passed to any of these callbacks will not be listed
        // in these tabs; each line here needs a matching ModItems field.
        output.m_246326_(ModItems.YEMIN_YUZUGU.get());
      }).m_257652_());

  /**
   * BLOKLAR is ordered after KOSTUMLER through withTabsBefore(KOSTUMLER.getId()), which makes it
   * the last of the three.
   */
  public static final RegistryObject<CreativeModeTab> BLOKLAR = TABS.register("bloklar",
    () -> CreativeModeTab.builder()
      .m_257941_(Component.m_237115_("creativetab.evsaria.bloklar"))
      .m_257737_(() -> new ItemStack(ModItems.YILDIZ_TEZGAHI.get()))
      .withTabsBefore(KOSTUMLER.getId())
      .m_257501_((params, output) -> {
        // Five of these six names match ModBlocks registrations (YILDIZ_TEZGAHI, SERGI_KAIDESI,
        // YILDIZ_KRISTALI, YILDIZKIRIGI_BLOGU, YILDIZ_TUGLASI), but the items themselves come from
        // ModItems.
        output.m_246326_(ModItems.YILDIZ_TEZGAHI.get());
        output.m_246326_(ModItems.SERGI_KAIDESI.get());
        output.m_246326_(ModItems.KAHRAMAN_MANKENI.get());
        output.m_246326_(ModItems.YILDIZ_KRISTALI.get());
        output.m_246326_(ModItems.YILDIZKIRIGI_BLOGU.get());
        output.m_246326_(ModItems.YILDIZ_TUGLASI.get());
      }).m_257652_());
}
