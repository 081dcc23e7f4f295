/*
 * Declares the mod's custom sound events through one Forge deferred register, SESLER. Each public
 * constant is made by kaydet, which queues a supplier under the given name and returns a
 * RegistryObject handle, so no SoundEvent is built while this class initializes. The events come
 * into being only after SESLER is attached to an event bus and Forge fills the sound event
 * registry, so other code should read a constant with get() only after that. All names share the
 * evsaria namespace, so each string passed to kaydet has to be unique within this class.
 */
package com.evsaria;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Özel ses olayları.
 */
public final class ModSounds {

    /**
     * Holds only static registrations. The private constructor keeps the class from being
     * instantiated, and its work happens when the class is first loaded.
     */
    private ModSounds() {}

    /**
     * Must stay above every kaydet call. Static fields initialize in text order and kaydet reads
     * SESLER, so a constant declared before this line would see null and class loading would fail.
     * The "evsaria" namespace here must match the one kaydet puts into each ResourceLocation, or
     * the registry name and the event's own location would differ.
     */
    public static final DeferredRegister<SoundEvent> SESLER =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "evsaria");

    /**
     * The string, not the field name, sets the event's id. Renaming TARET_KUR or any other field
     * leaves evsaria:taret_kur unchanged, while editing the string changes the id and breaks the
     * link to the matching sounds.json key.
     */
    public static final RegistryObject<SoundEvent> HAVADA_TUT = kaydet("havada_tut");
    public static final RegistryObject<SoundEvent> TARET_KUR = kaydet("taret_kur");
    public static final RegistryObject<SoundEvent> SISTEM_COKME = kaydet("sistem_cokme");
    public static final RegistryObject<SoundEvent> DEV_DONUS = kaydet("dev_donus");
    public static final RegistryObject<SoundEvent> KUTLE_CARPMA = kaydet("kutle_carpma");
    public static final RegistryObject<SoundEvent> KURT_PENCE = kaydet("kurt_pence");
    public static final RegistryObject<SoundEvent> KOK_MUHAFIZ = kaydet("kok_muhafiz");
    public static final RegistryObject<SoundEvent> KRISTAL_PATLAMA = kaydet("kristal_patlama");
    public static final RegistryObject<SoundEvent> SON_MERMI = kaydet("son_mermi");
    public static final RegistryObject<SoundEvent> HAVA_DESTEGI = kaydet("hava_destegi");
    public static final RegistryObject<SoundEvent> DINAMO_UCUS = kaydet("dinamo_ucus");
    public static final RegistryObject<SoundEvent> MIZRAK_FIRLAT = kaydet("mizrak_firlat");
    public static final RegistryObject<SoundEvent> MIZRAK_VURUS = kaydet("mizrak_vurus");
    public static final RegistryObject<SoundEvent> MIZRAK_DONUS = kaydet("mizrak_donus");
    public static final RegistryObject<SoundEvent> SARJOR_DOLUM = kaydet("sarjor_dolum");
    public static final RegistryObject<SoundEvent> LAZER_BASLA = kaydet("lazer_basla");
    public static final RegistryObject<SoundEvent> LAZER_DONGU = kaydet("lazer_dongu");
    public static final RegistryObject<SoundEvent> LAZER_DUR = kaydet("lazer_dur");
    public static final RegistryObject<SoundEvent> CEKIC_FIRLAT = kaydet("cekic_firlat");
    public static final RegistryObject<SoundEvent> CEKIC_DONUS = kaydet("cekic_donus");
    public static final RegistryObject<SoundEvent> YANKI_DARBE = kaydet("yanki_darbe");
    public static final RegistryObject<SoundEvent> YANKI_CIGLIK = kaydet("yanki_ciglik");
    public static final RegistryObject<SoundEvent> NANO_AC = kaydet("nano_ac");
    public static final RegistryObject<SoundEvent> NANO_KAPA = kaydet("nano_kapa");
    public static final RegistryObject<SoundEvent> DRONE_KALKIS = kaydet("drone_kalkis");
    public static final RegistryObject<SoundEvent> DRONE_LAZER = kaydet("drone_lazer");
    public static final RegistryObject<SoundEvent> YEL_HORTUM = kaydet("yel_hortum");
    public static final RegistryObject<SoundEvent> YEL_ATILIM = kaydet("yel_atilim");
    public static final RegistryObject<SoundEvent> YEL_KESIK = kaydet("yel_kesik");
    public static final RegistryObject<SoundEvent> KRISTAL_ZIRH = kaydet("kristal_zirh");
    public static final RegistryObject<SoundEvent> KRISTAL_MIZRAK = kaydet("kristal_mizrak");
    public static final RegistryObject<SoundEvent> KRISTAL_HAPIS = kaydet("kristal_hapis");
    public static final RegistryObject<SoundEvent> PORTAL_AC = kaydet("portal_ac");
    public static final RegistryObject<SoundEvent> PORTAL_GECIS = kaydet("portal_gecis");
    public static final RegistryObject<SoundEvent> PORTAL_KAPAN = kaydet("portal_kapan");
    public static final RegistryObject<SoundEvent> AYNA_KALKAN = kaydet("ayna_kalkan");
    public static final RegistryObject<SoundEvent> AYNA_KOPYA = kaydet("ayna_kopya");
    public static final RegistryObject<SoundEvent> AYNA_DEGIS = kaydet("ayna_degis");
    public static final RegistryObject<SoundEvent> SIFA_KALKAN = kaydet("sifa_kalkan");
    public static final RegistryObject<SoundEvent> SIFA_AGAC = kaydet("sifa_agac");
    public static final RegistryObject<SoundEvent> SIFA_ISIN = kaydet("sifa_isin");
    public static final RegistryObject<SoundEvent> VEGA_ACILIS = kaydet("vega_acilis");
    public static final RegistryObject<SoundEvent> VEGA_BIP = kaydet("vega_bip");
    public static final RegistryObject<SoundEvent> VEGA_UYARI = kaydet("vega_uyari");
    public static final RegistryObject<SoundEvent> KUM_FIRTINA = kaydet("kum_firtina");
    public static final RegistryObject<SoundEvent> KUM_KIRBAC = kaydet("kum_kirbac");
    public static final RegistryObject<SoundEvent> KUM_BATAK = kaydet("kum_batak");
    public static final RegistryObject<SoundEvent> KAOS_BAG = kaydet("kaos_bag");
    public static final RegistryObject<SoundEvent> KAOS_ATIS = kaydet("kaos_atis");
    public static final RegistryObject<SoundEvent> KAOS_PATLAMA = kaydet("kaos_patlama");
    public static final RegistryObject<SoundEvent> ZAMAN_GERI = kaydet("zaman_geri");
    public static final RegistryObject<SoundEvent> TAKLIT_KOPYA = kaydet("taklit_kopya");
    public static final RegistryObject<SoundEvent> TAKLIT_DEGIS = kaydet("taklit_degis");
    public static final RegistryObject<SoundEvent> TAKLIT_BUYUK = kaydet("taklit_buyuk");
    public static final RegistryObject<SoundEvent> TAKLIT_BITIS = kaydet("taklit_bitis");
    public static final RegistryObject<SoundEvent> KOK_KANCA = kaydet("kok_kanca");
    public static final RegistryObject<SoundEvent> KOK_TUZAK = kaydet("kok_tuzak");

    /** Mod ad alanında verilen adla bir ses olayı kaydeder. */
    private static RegistryObject<SoundEvent> kaydet(String ad) {
        // The name ad is used twice: as the registry name under SESLER's "evsaria" namespace,
        // and as the path of the ResourceLocation passed to m_262824_. For example, "havada_tut"
        // becomes evsaria:havada_tut in both places. Sound resources are looked up by that
        // location, so a sounds.json entry with the same key is what gives the event audio. The
        // supplier is not called here. It runs later, when the registry is filled. ad must be a
        // valid ResourceLocation path: lowercase letters, digits, '_', '-', '.' and '/'. An
        // uppercase letter or a character such as 'ş' or 'ı' is rejected, and the class fails to
        // load.
        return SESLER.register(ad, () -> SoundEvent.m_262824_(new ResourceLocation("evsaria", ad)));
    }

    /**
     * These constants sit below kaydet in the text, which is allowed because a static method can
     * be called from any static initializer. Only SESLER has to come first. Their order has no
     * effect on the ids, since each entry is keyed by its own name string.
     */
    public static final RegistryObject<SoundEvent> ALAZ_DONGU = kaydet("alaz_dongu");
    public static final RegistryObject<SoundEvent> ALAZ_ISIN  = kaydet("alaz_isin");
    public static final RegistryObject<SoundEvent> ALAZ_PARILTI = kaydet("alaz_parilti");
    public static final RegistryObject<SoundEvent> ALAZ_PATLAMA = kaydet("alaz_patlama");
    public static final RegistryObject<SoundEvent> ALAZ_SARJ  = kaydet("alaz_sarj");
    public static final RegistryObject<SoundEvent> AVCI_UCLU = kaydet("avci_uclu");
    public static final RegistryObject<SoundEvent> BOMBA_AT   = kaydet("bomba_at");
    public static final RegistryObject<SoundEvent> BOMBA_BIP  = kaydet("bomba_bip");
    public static final RegistryObject<SoundEvent> BOYUT_CIKIS = kaydet("boyut_cikis");
    public static final RegistryObject<SoundEvent> BOYUT_GECIS = kaydet("boyut_gecis");
    public static final RegistryObject<SoundEvent> BOYUT_HAPIS = kaydet("boyut_hapis");
    public static final RegistryObject<SoundEvent> BOYUT_LABIRENT = kaydet("boyut_labirent");
    public static final RegistryObject<SoundEvent> BOYUT_YIRTIK = kaydet("boyut_yirtik");
    public static final RegistryObject<SoundEvent> BUYU_OKU   = kaydet("buyu_oku");
    public static final RegistryObject<SoundEvent> BUYUK_PATLAMA = kaydet("buyuk_patlama");
    public static final RegistryObject<SoundEvent> BUZ_ATIS   = kaydet("buz_atis");
    public static final RegistryObject<SoundEvent> BUZ_DUVAR  = kaydet("buz_duvar");
    public static final RegistryObject<SoundEvent> BUZ_PATLAMA = kaydet("buz_patlama");
    public static final RegistryObject<SoundEvent> CEKIRDEK_ISIN = kaydet("cekirdek_isin");
    public static final RegistryObject<SoundEvent> CEKIRDEK_SARJ = kaydet("cekirdek_sarj");
    public static final RegistryObject<SoundEvent> DEMIR_CEKIS = kaydet("demir_cekis");
    public static final RegistryObject<SoundEvent> DEMIR_KALKAN = kaydet("demir_kalkan");
    public static final RegistryObject<SoundEvent> DEMIR_YAGMUR = kaydet("demir_yagmur");
    /**
     * A one-word path is as valid as the two-part ones. kaydet puts no shape on the name beyond
     * the ResourceLocation character rules, so "donma" becomes evsaria:donma.
     */
    public static final RegistryObject<SoundEvent> DONMA      = kaydet("donma");
    public static final RegistryObject<SoundEvent> DURBUN     = kaydet("durbun");
    public static final RegistryObject<SoundEvent> EJDER_DONUS = kaydet("ejder_donus");
    public static final RegistryObject<SoundEvent> EJDER_KUKREME = kaydet("ejder_kukreme");
    public static final RegistryObject<SoundEvent> EJDER_KUYRUK = kaydet("ejder_kuyruk");
    public static final RegistryObject<SoundEvent> EJDER_NEFES = kaydet("ejder_nefes");
    public static final RegistryObject<SoundEvent> FIRTINA_CAGRI = kaydet("firtina_cagri");
    public static final RegistryObject<SoundEvent> FIRTINA_UCUS = kaydet("firtina_ucus");
    public static final RegistryObject<SoundEvent> FISEK      = kaydet("fisek");
    public static final RegistryObject<SoundEvent> FUZE_ATIS  = kaydet("fuze_atis");
    public static final RegistryObject<SoundEvent> GELGIT_AC  = kaydet("gelgit_ac");
    public static final RegistryObject<SoundEvent> GELGIT_DALGA = kaydet("gelgit_dalga");
    public static final RegistryObject<SoundEvent> GELGIT_GIRDAP = kaydet("gelgit_girdap");
    public static final RegistryObject<SoundEvent> GELGIT_KAPA = kaydet("gelgit_kapa");
    public static final RegistryObject<SoundEvent> GELGIT_TSUNAMI = kaydet("gelgit_tsunami");
    public static final RegistryObject<SoundEvent> GOLGE_ADIM = kaydet("golge_adim");
    public static final RegistryObject<SoundEvent> GOLGE_ELLER = kaydet("golge_eller");
    public static final RegistryObject<SoundEvent> GOLGE_PERDE = kaydet("golge_perde");
    public static final RegistryObject<SoundEvent> KALKAN_FIRLAT = kaydet("kalkan_firlat");
    public static final RegistryObject<SoundEvent> KALKAN_SEKME = kaydet("kalkan_sekme");
    public static final RegistryObject<SoundEvent> KALKAN_YANSITMA = kaydet("kalkan_yansitma");
    public static final RegistryObject<SoundEvent> KURT_DONUS = kaydet("kurt_donus");
    public static final RegistryObject<SoundEvent> KURT_ULUMA = kaydet("kurt_uluma");
    public static final RegistryObject<SoundEvent> KUTLE_KUYU = kaydet("kutle_kuyu");
    public static final RegistryObject<SoundEvent> MASKE      = kaydet("maske");
    public static final RegistryObject<SoundEvent> MAYIN_KUR  = kaydet("mayin_kur");
    public static final RegistryObject<SoundEvent> METAL_ADIM = kaydet("metal_adim");
    public static final RegistryObject<SoundEvent> OK_YAGMURU = kaydet("ok_yagmuru");
    public static final RegistryObject<SoundEvent> PENCE_AC   = kaydet("pence_ac");
    public static final RegistryObject<SoundEvent> PENCE_KAPA = kaydet("pence_kapa");
    public static final RegistryObject<SoundEvent> POMPALI_ATES = kaydet("pompali_ates");
    public static final RegistryObject<SoundEvent> RUN_KALKANI = kaydet("run_kalkani");
    public static final RegistryObject<SoundEvent> SAAT_TIK   = kaydet("saat_tik");
    public static final RegistryObject<SoundEvent> SAHIN_CIGLIK = kaydet("sahin_ciglik");
    public static final RegistryObject<SoundEvent> SERUM_ENJEKTE = kaydet("serum_enjekte");
    public static final RegistryObject<SoundEvent> SES_BOMBASI = kaydet("ses_bombasi");
    public static final RegistryObject<SoundEvent> SESSIZLIK  = kaydet("sessizlik");
    public static final RegistryObject<SoundEvent> SOK_DALGASI = kaydet("sok_dalgasi");
    public static final RegistryObject<SoundEvent> TABANCA_ATES = kaydet("tabanca_ates");
    public static final RegistryObject<SoundEvent> TERS_CEKIM = kaydet("ters_cekim");
    public static final RegistryObject<SoundEvent> TUFEK_ATES = kaydet("tufek_ates");
    public static final RegistryObject<SoundEvent> TUZAK_ALARM = kaydet("tuzak_alarm");
    public static final RegistryObject<SoundEvent> YER_SARSINTISI = kaydet("yer_sarsintisi");
    public static final RegistryObject<SoundEvent> ZEHIR_BULUT = kaydet("zehir_bulut");
    public static final RegistryObject<SoundEvent> ZEHIR_SEL  = kaydet("zehir_sel");
    public static final RegistryObject<SoundEvent> ZEHIR_TUKUR = kaydet("zehir_tukur");
    public static final RegistryObject<SoundEvent> ZIHIN_FIRLAT = kaydet("zihin_firlat");
    public static final RegistryObject<SoundEvent> ZIHIN_KALKAN = kaydet("zihin_kalkan");
    public static final RegistryObject<SoundEvent> ZIHIN_KONTROL = kaydet("zihin_kontrol");
    public static final RegistryObject<SoundEvent> ZIHIN_TUT  = kaydet("zihin_tut");

    /**
     * New groups can be appended anywhere below SESLER, and each call queues one more entry. A
     * name already used above, such as a repeated "ritim_bas", would be rejected by the deferred
     * register as a duplicate when this class loads.
     */
    public static final RegistryObject<SoundEvent> RITIM_BAS   = kaydet("ritim_bas");
    public static final RegistryObject<SoundEvent> RITIM_DAVUL = kaydet("ritim_davul");
    public static final RegistryObject<SoundEvent> RITIM_NOTA  = kaydet("ritim_nota");
    public static final RegistryObject<SoundEvent> RITIM_FINAL = kaydet("ritim_final");

    /**
     * Each RegistryObject is a lookup handle, not the event itself. Code that plays HIZ_ATILIM or
     * any other constant reads it through get(), which yields the registered SoundEvent only once
     * the registry has been filled.
     */
    public static final RegistryObject<SoundEvent> HIZ_ATILIM  = kaydet("hiz_atilim");
    public static final RegistryObject<SoundEvent> HIZ_KASIRGA = kaydet("hiz_kasirga");
    public static final RegistryObject<SoundEvent> HIZ_BUKUM   = kaydet("hiz_bukum");

    /**
     * Shares the kaos_ prefix with entries declared earlier, but the registry gives prefixes no
     * meaning. The path is a separate event, evsaria:kaos_bukum, and needs its own sounds.json key
     * to produce audio.
     */
    public static final RegistryObject<SoundEvent> KAOS_BUKUM  = kaydet("kaos_bukum");

    public static final RegistryObject<SoundEvent> AHTAPOT_KOL      = kaydet("ahtapot_kol");
    public static final RegistryObject<SoundEvent> AHTAPOT_DARBE    = kaydet("ahtapot_darbe");
    public static final RegistryObject<SoundEvent> AHTAPOT_FIRTINA  = kaydet("ahtapot_firtina");

    /**
     * Three more independent events. Grouping lines by prefix is only for reading; nothing in
     * kaydet links these entries to each other or to the kinetik_ entry declared further down.
     */
    public static final RegistryObject<SoundEvent> KINETIK_EMIS     = kaydet("kinetik_emis");
    public static final RegistryObject<SoundEvent> KINETIK_YUMRUK   = kaydet("kinetik_yumruk");
    public static final RegistryObject<SoundEvent> KINETIK_PATLAMA  = kaydet("kinetik_patlama");

    /**
     * Declared apart from the other kinetik_ entries. Its position has no effect, since the only
     * order this class depends on is SESLER preceding every call.
     */
    public static final RegistryObject<SoundEvent> KINETIK_DURUS = kaydet("kinetik_durus");

    /**
     * These later additions extend groups started above (ritim_, hiz_, kaos_, ahtapot_). The
     * prefix is just part of each path string, so the ids are evsaria:ritim_akor,
     * evsaria:hiz_kademe and so on, each needing a matching sounds.json entry.
     */
    public static final RegistryObject<SoundEvent> RITIM_AKOR = kaydet("ritim_akor");
    public static final RegistryObject<SoundEvent> HIZ_KADEME = kaydet("hiz_kademe");
    public static final RegistryObject<SoundEvent> HIZ_YUMRUK = kaydet("hiz_yumruk");
    public static final RegistryObject<SoundEvent> HIZ_SIMSEK = kaydet("hiz_simsek");
    public static final RegistryObject<SoundEvent> KAOS_ISIN = kaydet("kaos_isin");
    public static final RegistryObject<SoundEvent> KAOS_KALKAN = kaydet("kaos_kalkan");
    public static final RegistryObject<SoundEvent> AHTAPOT_FIRLAT = kaydet("ahtapot_firlat");

    /**
     * The last registrations. Because kaydet only queues suppliers, adding lines at the end costs
     * nothing at class load beyond one more queued entry each, and all of them are built together
     * when the sound event registry is filled.
     */
    public static final RegistryObject<SoundEvent> KINETIK_YILDIZ = kaydet("kinetik_yildiz");
    public static final RegistryObject<SoundEvent> KINETIK_SUPERNOVA = kaydet("kinetik_supernova");
}
