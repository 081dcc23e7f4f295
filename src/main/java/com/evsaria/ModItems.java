/*
 * Declares every item of the evsaria namespace as a static RegistryObject handle on one
 * DeferredRegister. The suppliers build the actual Item instances later, when the item registry
 * event fires for that register. Most entries pass a fresh Item.Properties chain to a plain Item,
 * a BlockItem or one of the mod's own item classes. That chain sets a Rarity and sometimes
 * m_41487_, m_41503_ or m_41486_. Two private helpers, zirh and blokEsyasi, cover the repeated
 * shapes for armor pieces of the MUCIT material and for block items. Other code reaches the items
 * only through each handle's get(), and block items also need their ModBlocks handle to be
 * resolvable when their supplier runs.
 */
package com.evsaria;

import com.evsaria.item.AtesliSilahItem;
import com.evsaria.item.DinamoBileklikItem;
import com.evsaria.item.DonenKalkanItem;
import com.evsaria.item.FirtinaCekiciItem;
import com.evsaria.item.FirtinaKalbiItem;
import com.evsaria.item.GelgitEldivenItem;
import com.evsaria.item.GelgitMizragiItem;
import com.evsaria.item.GucEsyasi;
import com.evsaria.item.GucSerumuItem;
import com.evsaria.item.GucZirhi;
import com.evsaria.item.KahramanRehberiItem;
import com.evsaria.item.KeskinTufekItem;
import com.evsaria.item.MankenItem;
import com.evsaria.item.MucitZirhItem;
import com.evsaria.item.RunAsasiItem;
import com.evsaria.item.SahinYayiItem;
import com.evsaria.item.SarjorItem;
import com.evsaria.item.VolkanKalbiItem;
import com.evsaria.item.ZehraPenceItem;
import com.evsaria.kolye.KolyeEsyasi;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Modun eşya kayıtları. */
public class ModItems {

    /**
     * Static initializers run top to bottom, so this register must stay above every field that
     * calls ITEMS.register or a helper. If it were moved lower, those calls would see null and
     * class initialization would throw. Entries queued here are created only after the register
     * has been attached to an event bus.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "evsaria");

    /**
     * Each name becomes the path of a evsaria id. It must be unique in this register and use
     * only lowercase letters, digits and _ - . /, and a repeated name fails at registration. The
     * supplier runs only when the item registry event fires, and calling get() on these fields
     * before then fails.
     */
    public static final RegistryObject<Item> GUC_SERUMU = ITEMS.register("guc_serumu",
            () -> new GucSerumuItem(new Item.Properties()
                    .m_41487_(16).m_41497_(Rarity.EPIC)));

    /**
     * Sets m_41503_ with 1500 and no m_41487_. Only five entries in this file call m_41503_: this
     * one (1500), FIRTINA_CEKICI (2500), RUN_ASASI (1200), GELGIT_MIZRAGI (1800) and SAHIN_YAYI
     * (1200).
     */
    public static final RegistryObject<Item> DONEN_KALKAN = ITEMS.register("donen_kalkan",
            () -> new DonenKalkanItem(new Item.Properties()
                    .m_41503_(1500).m_41497_(Rarity.EPIC)));

    // ── Mucit zırhı ──
    public static final RegistryObject<Item> MUCIT_ALASIMI = ITEMS.register("mucit_alasimi",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The four pieces go through zirh, so each gets MucitZirhItem, the MUCIT material, EPIC rarity
     * and m_41486_. Only the id and the ArmorItem.Type slot differ between them.
     */
    public static final RegistryObject<Item> MUCIT_KASK  = zirh("mucit_kask",  ArmorItem.Type.HELMET);
    public static final RegistryObject<Item> MUCIT_GOGUS = zirh("mucit_gogus", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> MUCIT_PANTOLON = zirh("mucit_pantolon", ArmorItem.Type.LEGGINGS);
    public static final RegistryObject<Item> MUCIT_BOT   = zirh("mucit_bot",   ArmorItem.Type.BOOTS);

    // Dinamo göğüslükleri
    public static final RegistryObject<Item> DINAMO_MARK2 = zirh("dinamo_mark2", ArmorItem.Type.CHESTPLATE);
    /**
     * DINAMO_MARK2 through DINAMO_MARK5 come from the same zirh call with CHESTPLATE. Within this
     * file they therefore differ only by their id, giving four chestplates of one class and one
     * material.
     */
    public static final RegistryObject<Item> DINAMO_MARK3 = zirh("dinamo_mark3", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> DINAMO_MARK4 = zirh("dinamo_mark4", ArmorItem.Type.CHESTPLATE);
    public static final RegistryObject<Item> DINAMO_MARK5 = zirh("dinamo_mark5", ArmorItem.Type.CHESTPLATE);

    /**
     * Uses its own class with EPIC and m_41486_ but calls neither m_41487_ nor m_41503_. Those
     * settings keep whatever Item.Properties starts with.
     */
    public static final RegistryObject<Item> DINAMO_BILEKLIGI = ITEMS.register("dinamo_bilekligi",
            () -> new DinamoBileklikItem(new Item.Properties()
                    .m_41497_(Rarity.EPIC).m_41486_()));

    // ── Fırtına çekici + fırtına kalbi ──
    public static final RegistryObject<Item> FIRTINA_CEKIRDEGI = ITEMS.register("firtina_cekirdegi",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * At 2500, this m_41503_ value is the largest in the file. The next chain, FIRTINA_KALBI,
     * calls m_41487_ instead, with 1.
     */
    public static final RegistryObject<Item> FIRTINA_CEKICI = ITEMS.register("firtina_cekici",
            () -> new FirtinaCekiciItem(new Item.Properties()
                    .m_41503_(2500).m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * FIRTINA_KALBI and VOLKAN_KALBI use the identical chain m_41487_(1), EPIC, m_41486_. They
     * differ only in item class and id.
     */
    public static final RegistryObject<Item> FIRTINA_KALBI = ITEMS.register("firtina_kalbi",
            () -> new FirtinaKalbiItem(new Item.Properties()
                    .m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> VOLKAN_KALBI = ITEMS.register("volkan_kalbi",
            () -> new VolkanKalbiItem(new Item.Properties()
                    .m_41487_(1).m_41497_(Rarity.EPIC).m_41486_()));

    // ── Run kristali + run asası ──
    public static final RegistryObject<Item> RUN_KRISTALI = ITEMS.register("run_kristali",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Its m_41503_ value of 1200 matches SAHIN_YAYI.
     */
    public static final RegistryObject<Item> RUN_ASASI = ITEMS.register("run_asasi",
            () -> new RunAsasiItem(new Item.Properties()
                    .m_41503_(1200).m_41497_(Rarity.EPIC)));

    // ── Yıldız eşyaları ve blokları ──
    public static final RegistryObject<Item> YILDIZKIRIGI = ITEMS.register("yildizkirigi",
            () -> new Item(new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Builds the BlockItem inline with the same shape blokEsyasi produces.
     * ModBlocks.YILDIZ_KRISTALI.get() sits inside the supplier, so it runs only when the item is
     * created, after Forge has run block registration. Called eagerly at class load it would fail,
     * because the block would not exist yet.
     */
    public static final RegistryObject<Item> YILDIZ_KRISTALI = ITEMS.register("yildiz_kristali",
            () -> new BlockItem(ModBlocks.YILDIZ_KRISTALI.get(), new Item.Properties().m_41497_(Rarity.RARE)));
    /**
     * Passes the ModBlocks handle itself, not its get() result, so the helper can defer resolution
     * into its supplier.
     */
    public static final RegistryObject<Item> YILDIZ_TEZGAHI = blokEsyasi("yildiz_tezgahi", ModBlocks.YILDIZ_TEZGAHI,
            Rarity.UNCOMMON);
    public static final RegistryObject<Item> SERGI_KAIDESI = blokEsyasi("sergi_kaidesi", ModBlocks.SERGI_KAIDESI,
            Rarity.UNCOMMON);
    /**
     * Block item rarities vary: RARE here, UNCOMMON for the two above and COMMON for
     * YILDIZ_TUGLASI.
     */
    public static final RegistryObject<Item> YILDIZKIRIGI_BLOGU = blokEsyasi("yildizkirigi_blogu",
            ModBlocks.YILDIZKIRIGI_BLOGU, Rarity.RARE);
    public static final RegistryObject<Item> YILDIZ_TUGLASI = blokEsyasi("yildiz_tuglasi", ModBlocks.YILDIZ_TUGLASI,
            Rarity.COMMON);

    // ── Malzemeler ──
    public static final RegistryObject<Item> METEOR_PARCASI = ITEMS.register("meteor_parcasi",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> YILDIRIM_KEHRIBARI = ITEMS.register("yildirim_kehribari",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> KADIM_RUN_TASI = ITEMS.register("kadim_run_tasi",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> YILDIZ_TOZU = ITEMS.register("yildiz_tozu",
            () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The only plain material item that also calls m_41487_. The value 16 also appears on
     * GUC_SERUMU and KAHRAMAN_MANKENI.
     */
    public static final RegistryObject<Item> ARK_CEKIRDEGI = ITEMS.register("ark_cekirdegi",
            () -> new Item(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE)));

    /**
     * The id string is passed both to register and to the GucEsyasi constructor. The two copies
     * are independent, so renaming one leaves the other as it was. HAYAT_ASASI uses the same class
     * with 5 in place of 6 and without m_41486_.
     */
    public static final RegistryObject<Item> CEKIM_ELDIVENI = ITEMS.register("cekim_eldiveni",
            () -> new GucEsyasi("cekim_eldiveni", 6, -2.6,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * GucZirhi takes the id, a ModArmorMaterials constant, a slot and the properties. Every
     * GucZirhi entry in this file uses a different material constant.
     */
    public static final RegistryObject<Item> GOLGE_PELERINI = ITEMS.register("golge_pelerini",
            () -> new GucZirhi("golge_pelerini", ModArmorMaterials.GOLGE, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> YANKI_MASKESI = ITEMS.register("yanki_maskesi",
            () -> new GucZirhi("yanki_maskesi", ModArmorMaterials.YANKI, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * KolyeEsyasi takes only an id and properties, so its ten entries here share one class and are
     * told apart by that string. Four of them, EJDER_KABUGU, BOYUT_ANAHTARI, KAOS_KOLYESI and
     * YEMIN_YUZUGU, add m_41486_.
     */
    public static final RegistryObject<Item> ZAMAN_KUM_SAATI = ITEMS.register("zaman_kum_saati",
            () -> new KolyeEsyasi("zaman_kum_saati",
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> KOK_CIZMELERI = ITEMS.register("kok_cizmeleri",
            () -> new GucZirhi("kok_cizmeleri", ModArmorMaterials.KOK, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> AYNA_PARCASI = ITEMS.register("ayna_parcasi",
            () -> new KolyeEsyasi("ayna_parcasi",
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * Unlike GucZirhi, GelgitEldivenItem receives a material but no id string or slot.
     * ZEHIR_PENCESI below follows the same shape with ZehraPenceItem.
     */
    public static final RegistryObject<Item> GELGIT_ELDIVENLERI = ITEMS.register("gelgit_eldivenleri",
            () -> new GelgitEldivenItem(ModArmorMaterials.GELGIT,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> GELGIT_MIZRAGI = ITEMS.register("gelgit_mizragi",
            () -> new GelgitMizragiItem(new Item.Properties()
                    .m_41503_(1800).m_41497_(Rarity.EPIC)));
    /**
     * The only GucZirhi entry that adds m_41486_ to its chain.
     */
    public static final RegistryObject<Item> GUNES_TACI = ITEMS.register("gunes_taci",
            () -> new GucZirhi("gunes_taci", ModArmorMaterials.ALAZ, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> BUZ_KALBI = ITEMS.register("buz_kalbi",
            () -> new KolyeEsyasi("buz_kalbi",
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> YEL_KANATLARI = ITEMS.register("yel_kanatlari",
            () -> new GucZirhi("yel_kanatlari", ModArmorMaterials.YEL, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * Takes the CHESTPLATE slot with the DEMIR material. It is one of four GucZirhi chestplates,
     * together with GOLGE_PELERINI, YEL_KANATLARI and MEKANIK_KOLLAR.
     */
    public static final RegistryObject<Item> KUTUP_BILEZIKLERI = ITEMS.register("kutup_bilezikleri",
            () -> new GucZirhi("kutup_bilezikleri", ModArmorMaterials.DEMIR, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> ZEHIR_PENCESI = ITEMS.register("zehir_pencesi",
            () -> new ZehraPenceItem(ModArmorMaterials.ZEHRA,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> AY_DISI = ITEMS.register("ay_disi",
            () -> new KolyeEsyasi("ay_disi",
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> HAYAT_ASASI = ITEMS.register("hayat_asasi",
            () -> new GucEsyasi("hayat_asasi", 5, -2.6,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> KRISTAL_KALP = ITEMS.register("kristal_kalp",
            () -> new KolyeEsyasi("kristal_kalp",
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> COL_TULBENTI = ITEMS.register("col_tulbenti",
            () -> new GucZirhi("col_tulbenti", ModArmorMaterials.SERAP, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> EJDER_KABUGU = ITEMS.register("ejder_kabugu",
            () -> new KolyeEsyasi("ejder_kabugu",
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> ZIHIN_TACI = ITEMS.register("zihin_taci",
            () -> new GucZirhi("zihin_taci", ModArmorMaterials.ZIHIN, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> SAHIN_YAYI = ITEMS.register("sahin_yayi",
            () -> new SahinYayiItem(new Item.Properties()
                    .m_41503_(1200).m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> BARUT_KEMERI = ITEMS.register("barut_kemeri",
            () -> new GucZirhi("barut_kemeri", ModArmorMaterials.BARUT, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> BOYUT_ANAHTARI = ITEMS.register("boyut_anahtari",
            () -> new KolyeEsyasi("boyut_anahtari",
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    /**
     * No rarity call, so it keeps the COMMON rarity that Item.Properties starts with.
     */
    public static final RegistryObject<Item> BOYUT_PARCASI = ITEMS.register("boyut_parcasi",
            () -> new Item(new Item.Properties()));

    // --- Ateşli silah ailesi ---
    public static final RegistryObject<Item> INFAZCI_TABANCASI = ITEMS.register("infazci_tabancasi",
            () -> new AtesliSilahItem("infazci_tabancasi", AtesliSilahItem.Tur.TABANCA, 3, -2.2,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    /**
     * All three firearms use AtesliSilahItem and differ by Tur constant and the two numeric
     * arguments. INFAZCI_TABANCASI passes 3 and -2.2, this one 4 and -2.6, and INFAZ_REVOLVERI 4
     * and -2.4.
     */
    public static final RegistryObject<Item> INFAZCI_POMPALI = ITEMS.register("infazci_pompali",
            () -> new AtesliSilahItem("infazci_pompali", AtesliSilahItem.Tur.POMPALI, 4, -2.6,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> INFAZ_REVOLVERI = ITEMS.register("infaz_revolveri",
            () -> new AtesliSilahItem("infaz_revolveri", AtesliSilahItem.Tur.REVOLVER, 4, -2.4,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Calls m_41487_ with 1 and sets no rarity, unlike the weapons around it.
     */
    public static final RegistryObject<Item> TABANCA_SARJORU = ITEMS.register("tabanca_sarjoru",
            () -> new SarjorItem(new Item.Properties().m_41487_(1)));

    /**
     * MERMI, FISEK and FLAS_BOMBASI are bare Items with default properties and no custom class.
     */
    public static final RegistryObject<Item> MERMI = ITEMS.register("mermi",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FISEK = ITEMS.register("fisek",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> FLAS_BOMBASI = ITEMS.register("flas_bombasi",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> INFAZCI_YELEGI = ITEMS.register("infazci_yelegi",
            () -> new GucZirhi("infazci_yelegi", ModArmorMaterials.INFAZCI, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * KeskinTufekItem takes an id and two numbers like AtesliSilahItem but no Tur constant. Its
     * pair is 4 and -2.8.
     */
    public static final RegistryObject<Item> KESKIN_TUFEGI = ITEMS.register("keskin_tufegi",
            () -> new KeskinTufekItem("keskin_tufegi", 4, -2.8,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    public static final RegistryObject<Item> SIBER_GOZLUGU = ITEMS.register("siber_gozlugu",
            () -> new GucZirhi("siber_gozlugu", ModArmorMaterials.SIBER, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> TAKLITCI_MASKESI = ITEMS.register("taklitci_maskesi",
            () -> new GucZirhi("taklitci_maskesi", ModArmorMaterials.TAKLITCI, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> RITIM_KULAKLIGI = ITEMS.register("ritim_kulakligi",
            () -> new GucZirhi("ritim_kulakligi", ModArmorMaterials.RITIM, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> HIZ_BOTLARI = ITEMS.register("hiz_botlari",
            () -> new GucZirhi("hiz_botlari", ModArmorMaterials.HIZ, ArmorItem.Type.BOOTS,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> KAOS_KOLYESI = ITEMS.register("kaos_kolyesi",
            () -> new KolyeEsyasi("kaos_kolyesi",
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> MEKANIK_KOLLAR = ITEMS.register("mekanik_kollar",
            () -> new GucZirhi("mekanik_kollar", ModArmorMaterials.AHTAPOT, ArmorItem.Type.CHESTPLATE,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> OBUR_CENESI = ITEMS.register("obur_cenesi",
            () -> new GucZirhi("obur_cenesi", ModArmorMaterials.OBUR, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Calls m_41487_ with 16 and leaves the rarity at its default.
     */
    public static final RegistryObject<Item> KAHRAMAN_MANKENI = ITEMS.register("kahraman_mankeni",
            () -> new MankenItem(new Item.Properties().m_41487_(16)));
    public static final RegistryObject<Item> YEMIN_YUZUGU = ITEMS.register("yemin_yuzugu",
            () -> new KolyeEsyasi("yemin_yuzugu",
                    new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    public static final RegistryObject<Item> RUH_MADALYONU = ITEMS.register("ruh_madalyonu",
            () -> new KolyeEsyasi("ruh_madalyonu",
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> KAVANOZ_KEMERI = ITEMS.register("kavanoz_kemeri",
            () -> new GucZirhi("kavanoz_kemeri", ModArmorMaterials.BEKCI, ArmorItem.Type.LEGGINGS,
                    new Item.Properties().m_41497_(Rarity.EPIC)));
    public static final RegistryObject<Item> DUS_MASKESI = ITEMS.register("dus_maskesi",
            () -> new GucZirhi("dus_maskesi", ModArmorMaterials.RUYA, ArmorItem.Type.HELMET,
                    new Item.Properties().m_41497_(Rarity.EPIC)));

    /**
     * Every entry from LAZER_MAYIN through SIFA_YAPRAGI, and MINI_FUZE at the end, is a bare Item
     * with no property calls.
     */
    public static final RegistryObject<Item> LAZER_MAYIN = ITEMS.register("lazer_mayin",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ISARET_FISEGI = ITEMS.register("isaret_fisegi",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> SIBER_DRONE = ITEMS.register("siber_drone",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> TARET_KAFA = ITEMS.register("taret_kafa",
            () -> new Item(new Item.Properties()));

    public static final RegistryObject<Item> KRISTAL_PARCASI = ITEMS.register("kristal_parcasi",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> EJDER_ATESI = ITEMS.register("ejder_atesi",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SAHIN = ITEMS.register("sahin",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAPISKAN_BOMBA = ITEMS.register("yapiskan_bomba",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> MAYIN = ITEMS.register("mayin",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BUZ_PARCASI = ITEMS.register("buz_parcasi",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUZGAR_KESIGI = ITEMS.register("ruzgar_kesigi",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YEL_TUYU = ITEMS.register("yel_tuyu",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ASIT_TOPU = ITEMS.register("asit_topu",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DEMIR_CIVI = ITEMS.register("demir_civi",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DEMIR_PLAKA = ITEMS.register("demir_plaka",
            () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SIFA_YAPRAGI = ITEMS.register("sifa_yapragi",
            () -> new Item(new Item.Properties()));

    /**
     * The only custom-class entry with UNCOMMON rarity. Like the KALBI items, it calls m_41487_
     * with 1.
     */
    public static final RegistryObject<Item> KAHRAMAN_REHBERI = ITEMS.register("kahraman_rehberi",
            () -> new KahramanRehberiItem(new Item.Properties()
                    .m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> MINI_FUZE = ITEMS.register("mini_fuze",
            () -> new Item(new Item.Properties()));

    // Bir bloğun eşyasını verilen nadirlikle kaydeder.
    private static RegistryObject<Item> blokEsyasi(String ad, RegistryObject<Block> blok, Rarity nadirlik) {
        // blok.get() runs inside the supplier, at item registration time, and not when the helper
        // is called during class initialization. Each supplier call builds a new Item.Properties
        // with the given rarity.
        return ITEMS.register(ad, () -> new BlockItem(blok.get(), new Item.Properties().m_41497_(nadirlik)));
    }

    // Mucit malzemesinden bir zırh parçası kaydeder.
    private static RegistryObject<Item> zirh(String isim, ArmorItem.Type tip) {
        // The material is fixed to ModArmorMaterials.MUCIT, so only the id and slot vary between
        // callers. Each supplier call constructs a new MucitZirhItem.
        return ITEMS.register(isim, () -> new MucitZirhItem(ModArmorMaterials.MUCIT, tip,
                new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));
    }
}
