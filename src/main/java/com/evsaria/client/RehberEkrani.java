/*
 * Draws and drives a two-page book screen that lists heroes and world topics, built from two
 * static tables and translated text keys. ac() opens it; init places the search box, filters the
 * list with suz() and enters the remembered view. gorunumAyarla() then prepares per-view data
 * (ability cards, lore lines, topic text), which the render pass only reads. Static "son" fields
 * keep the view, selection, page, query and class filter between openings. Click and key handlers
 * rebuild the same geometry as the drawing code, so a layout offset changed in one place must also
 * change in its matching handler.
 */
package com.evsaria.client;

import com.evsaria.ModItems;
import com.evsaria.crafting.TezgahTarifi;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Kahraman Rehberi — kitap biçimli ekran. Üç görünümü vardır:
 *  - içindekiler: sınıf süzücülü, sayfalı kahraman listesi + arama
 *  - kahraman sayfası: solda hikâye + döner eşya + madalyon + güç göstergesi + tarif,
 *    sağda her yeteneğin kartları
 *  - dünya sayfası: kalıntılar / yapılar / ipuçları
 * Görünüm değişirken "sayfa çevirme" animasyonu oynar; tarifteki bir malzemeye tıklayınca
 * o eşyanın kahramanına / bilgisine zıplanır. Durum, rehber yeniden açıldığında hatırlanır.
 */
public class RehberEkrani extends Screen {

    /**
     * Built on the first call to kahramanlar() and shared by every instance. List order sets the
     * index stored in sonKahraman, the "n / total" counter and the wrap order of previous/next.
     */
    private static List<Kahraman> KAHRAMANLAR;

    /**
     * Built on the first call to bilgiler(). Order gives the row order on the world page and the
     * index stored in sonBilgi.
     */
    private static List<Bilgi> BILGILER;

    /**
     * Creates a fresh screen each time, so every opening reruns the constructor and picks up the
     * remembered static state.
     */
    public static void ac() {
        Minecraft.m_91087_().m_91152_(new RehberEkrani());
    }

    /** Bir kahraman girdisi. */
    private record Kahraman(String id, int renk, int seviye, int form, String gucAd,
                            String[] tuslar, List<Supplier<Item>> esyalar) {}

    /** Bir dünya bilgisi girdisi. */
    private record Bilgi(String id, int renk, int[] sayfalar, List<Supplier<Item>> esyalar) {}

    @SafeVarargs
    private static Kahraman kahramanKur(String id, int renk, int seviye, int form, String gucAd,
                                        String[] tuslar, RegistryObject<Item>... esyalar) {
        // Each RegistryObject is kept as a Supplier, so the item is looked up only when get() runs
        // at draw or click time, not when the table is built. The first item is the list icon and
        // the source of the lore key, so at least one must be passed or get(0) fails in
        // kahramanHazirla and icindekiler.
        List<Supplier<Item>> l = new ArrayList<>();
        for (RegistryObject<Item> e : esyalar) l.add(e);
        return new Kahraman(id, renk, seviye, form, gucAd, tuslar, l);
    }

    @SafeVarargs
    private static Bilgi bilgiKur(String id, int renk, int[] sayfalar, RegistryObject<Item>... esyalar) {
        // Same wrapping as kahramanKur. The first item is the row icon in dunya(), so each entry
        // needs at least one.
        List<Supplier<Item>> l = new ArrayList<>();
        for (RegistryObject<Item> e : esyalar) l.add(e);
        return new Bilgi(id, renk, sayfalar, l);
    }

    private static List<Kahraman> kahramanlar() {
        // Per entry: ARGB colour; seviye, the number of solid bars out of 15; form, the bar count
        // up to which bars are drawn translucent; gucAd, matched against Gucler.LISTE names for
        // cooldowns (null gives none); tuslar, suffixes for the card translation keys; then the
        // items cycled in the medallion. The null check means the table is built once.
        if (KAHRAMANLAR == null) KAHRAMANLAR = List.of(
            kahramanKur("siper", 0xFFF0C050, 10, 0, null,
                s("nasil", "pasif", "sag", "ssag", "z"), ModItems.GUC_SERUMU, ModItems.DONEN_KALKAN),
            kahramanKur("dinamo", 0xFF46E1FF, 9, 0, null,
                s("nasil", "pasif", "r", "g", "v", "j",
                  "mark2", "m2r", "m2g", "m2v", "mark3", "m3r", "m3g", "m3v",
                  "mark4", "m4r", "m4g", "m4v", "mark5", "m5r", "m5g", "m5v", "bileklik"),
                ModItems.MUCIT_GOGUS, ModItems.DINAMO_MARK2, ModItems.DINAMO_MARK3, ModItems.DINAMO_MARK4,
                ModItems.DINAMO_MARK5, ModItems.DINAMO_BILEKLIGI, ModItems.ARK_CEKIRDEGI),
            kahramanKur("tufan", 0xFFA070FF, 8, 0, null,
                s("nasil", "pasif", "sag", "r", "g", "v"), ModItems.FIRTINA_KALBI, ModItems.FIRTINA_CEKICI),
            kahramanKur("bazalt", 0xFFFF7A1A, 6, 15, null,
                s("nasil", "pasif", "r", "g", "dr", "dg", "dv"), ModItems.VOLKAN_KALBI),
            kahramanKur("runa", 0xFF3FE8D0, 4, 0, null,
                s("nasil", "sag", "r", "g", "v"), ModItems.RUN_ASASI, ModItems.RUN_KRISTALI),
            kahramanKur("kutle", 0xFF8A5CFF, 6, 0, "kutle",
                s("nasil", "pasif", "r", "g", "v"), ModItems.CEKIM_ELDIVENI),
            kahramanKur("golge", 0xFF9B7BC8, 5, 0, "golge",
                s("nasil", "pasif", "r", "g", "v"), ModItems.GOLGE_PELERINI),
            kahramanKur("yanki", 0xFF2FD3C5, 4, 0, "yanki",
                s("nasil", "pasif", "r", "g", "v"), ModItems.YANKI_MASKESI),
            kahramanKur("saat", 0xFFF2C94C, 4, 0, "saat",
                s("nasil", "pasif", "r", "g", "v"), ModItems.ZAMAN_KUM_SAATI),
            kahramanKur("kok", 0xFF6FCF4A, 5, 0, "kok",
                s("nasil", "pasif", "r", "g", "v"), ModItems.KOK_CIZMELERI),
            kahramanKur("ayna", 0xFFB8E6FF, 3, 0, "ayna",
                s("nasil", "r", "g", "v"), ModItems.AYNA_PARCASI),
            kahramanKur("gelgit", 0xFF4FD8FF, 7, 0, "gelgit",
                s("nasil", "pasif", "r", "g", "v", "sag", "z"),
                ModItems.GELGIT_ELDIVENLERI, ModItems.GELGIT_MIZRAGI),
            kahramanKur("alaz", 0xFFFFC94A, 8, 0, "alaz",
                s("nasil", "pasif", "enerji", "r", "sr", "g", "sg", "v", "sv"), ModItems.GUNES_TACI),
            kahramanKur("ayaz", 0xFFA8E6FF, 5, 0, "ayaz",
                s("nasil", "pasif", "sag", "r", "g", "v"), ModItems.BUZ_KALBI),
            kahramanKur("yel", 0xFFDDF4FF, 5, 0, "yel",
                s("nasil", "pasif", "r", "g", "v"), ModItems.YEL_KANATLARI),
            kahramanKur("demir", 0xFFB8C0CC, 6, 0, "demir",
                s("nasil", "pasif", "r", "g", "v"), ModItems.KUTUP_BILEZIKLERI),
            kahramanKur("zehra", 0xFF7AD650, 4, 0, "zehra",
                s("nasil", "pasif", "r", "g", "v"), ModItems.ZEHIR_PENCESI),
            kahramanKur("kurt", 0xFFB0A090, 3, 9, "kurt",
                s("nasil", "pasif", "r", "sr", "g", "v"), ModItems.AY_DISI),
            kahramanKur("sifa", 0xFF8CF08C, 4, 0, "sifa",
                s("nasil", "pasif", "r", "g", "v"), ModItems.HAYAT_ASASI),
            kahramanKur("kristal", 0xFFC58BFF, 6, 0, "kristal",
                s("nasil", "pasif", "r", "g", "v"), ModItems.KRISTAL_KALP),
            kahramanKur("serap", 0xFFE8C27A, 5, 0, "serap",
                s("nasil", "pasif", "r", "g", "v"), ModItems.COL_TULBENTI),
            kahramanKur("ejder", 0xFFE0502A, 4, 9, "ejder",
                s("nasil", "pasif", "r", "sr", "g", "v"), ModItems.EJDER_KABUGU),
            kahramanKur("zihin", 0xFFB070FF, 6, 0, "zihin",
                s("nasil", "pasif", "r", "g", "v"), ModItems.ZIHIN_TACI),
            kahramanKur("avci", 0xFF8FB04A, 5, 0, "avci",
                s("nasil", "pasif", "r", "g", "v"), ModItems.SAHIN_YAYI),
            kahramanKur("barut", 0xFFE0703A, 6, 0, "barut",
                s("nasil", "pasif", "r", "g", "v"), ModItems.BARUT_KEMERI),
            kahramanKur("boyut", 0xFF63E6BE, 6, 0, "boyut",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v", "sv"), ModItems.BOYUT_ANAHTARI),
            kahramanKur("infazci", 0xFFE6E6E6, 4, 0, "infazci",
                s("nasil", "pasif", "sag", "ssag", "r", "g", "v"),
                ModItems.INFAZCI_TABANCASI, ModItems.INFAZCI_YELEGI, ModItems.INFAZCI_POMPALI,
                ModItems.TABANCA_SARJORU, ModItems.MERMI, ModItems.FISEK),
            kahramanKur("keskin", 0xFF8FB46A, 5, 0, "keskin",
                s("nasil", "pasif", "sag", "ssag", "r", "g", "v"),
                ModItems.KESKIN_TUFEGI, ModItems.MERMI),
            kahramanKur("siber", 0xFF39FF9F, 3, 0, "siber",
                s("nasil", "pasif", "r", "g", "v"), ModItems.SIBER_GOZLUGU),
            kahramanKur("taklitci", 0xFFE8E4F4, 5, 0, "taklitci",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v", "sv"), ModItems.TAKLITCI_MASKESI),
            kahramanKur("ritim", 0xFFFF5CE1, 4, 0, "ritim",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v"), ModItems.RITIM_KULAKLIGI),
            kahramanKur("hiz", 0xFFFFE14D, 6, 0, "hiz",
                s("nasil", "pasif", "r", "g", "sg", "v"), ModItems.HIZ_BOTLARI),
            kahramanKur("kaos", 0xFFE0204A, 9, 0, "kaos",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v"), ModItems.KAOS_KOLYESI),
            kahramanKur("ahtapot", 0xFF6FB7C8, 6, 0, "ahtapot",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v"), ModItems.MEKANIK_KOLLAR),
            kahramanKur("obur", 0xFFE8506A, 7, 0, "obur",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v", "tat", "kombo"), ModItems.OBUR_CENESI),
            kahramanKur("hayalet", 0xFF7FE0E8, 7, 0, "hayalet",
                s("nasil", "pasif", "r", "g", "dg", "v", "dv", "beden"), ModItems.RUH_MADALYONU),
            kahramanKur("bekci", 0xFFE8B84A, 5, 0, "bekci",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v"), ModItems.KAVANOZ_KEMERI),
            kahramanKur("ruya", 0xFF9A8CFF, 6, 0, "ruya",
                s("nasil", "pasif", "r", "sr", "g", "v"), ModItems.DUS_MASKESI),
            kahramanKur("yemin", 0xFFB45CFF, 8, 0, "yemin",
                s("nasil", "pasif", "r", "sr", "g", "sg", "v"), ModItems.YEMIN_YUZUGU)
        );
        return KAHRAMANLAR;
    }

    private static List<Bilgi> bilgiler() {
        // Each number in sayfalar is appended to "rehber.evsaria.sayfa." and the texts are joined
        // in order by bilgiHazirla. For example, { 4, 7 } shows page 4, a blank line, then page 7.
        if (BILGILER == null) BILGILER = List.of(
            bilgiKur("hikaye", 0xFFB070FF, new int[] { 1, 2, 3 },
                ModItems.YILDIZKIRIGI, ModItems.YILDIZ_TOZU),
            bilgiKur("kalinti", 0xFFD080FF, new int[] { 4, 7 },
                ModItems.YILDIZ_KRISTALI, ModItems.YILDIZKIRIGI, ModItems.YILDIZ_TOZU,
                ModItems.METEOR_PARCASI, ModItems.YILDIRIM_KEHRIBARI, ModItems.KADIM_RUN_TASI),
            bilgiKur("tezgah", 0xFFE0B040, new int[] { 5, 6 },
                ModItems.YILDIZ_TEZGAHI, ModItems.SERGI_KAIDESI, ModItems.KAHRAMAN_MANKENI,
                ModItems.YILDIZKIRIGI_BLOGU, ModItems.YILDIZ_TUGLASI, ModItems.KAHRAMAN_REHBERI),
            bilgiKur("yikim", 0xFFFF5A3A, new int[] { 42 },
                ModItems.MUCIT_GOGUS, ModItems.GUNES_TACI, ModItems.BARUT_KEMERI),
            bilgiKur("ipuclari", 0xFFE0B040, new int[] { 24 },
                ModItems.KAHRAMAN_REHBERI)
        );
        return BILGILER;
    }

    /** Tuş listelerini kısa yazmak için yardımcı. */
    private static String[] s(String... v) { return v; }

    /** Sınıf süzgecinin düğmeleri. */
    private static final String[] SINIFLAR = { "tumu", "savasci", "tank", "buyucu", "element", "teknoloji", "destek" };

    /** id → sınıf. Listeye yeni kahraman eklerken buraya da yazılır (eklenmezse yalnız "Tümü"nde görünür). */
    private static final Map<String, String> SINIF = new HashMap<>();

    static {
        // Runs once at class load. An id missing here gets null from SINIF.get, so suz() keeps it
        // only under "tumu", and the badge and tooltip fall back to the "tumu" label through
        // getOrDefault. An id listed under two classes keeps whichever put runs last.
        for (String id : new String[] { "golge", "zehra", "kurt", "ejder", "avci", "infazci", "hiz" }) SINIF.put(id, "savasci");
        for (String id : new String[] { "siper", "bazalt", "demir", "kristal" }) SINIF.put(id, "tank");
        for (String id : new String[] { "runa", "saat", "ayna", "zihin", "boyut", "taklitci", "kaos", "hayalet", "ruya", "yemin" }) SINIF.put(id, "buyucu");
        for (String id : new String[] { "tufan", "kutle", "kok", "gelgit", "alaz", "ayaz", "yel", "serap", "obur" }) SINIF.put(id, "element");
        for (String id : new String[] { "dinamo", "barut", "keskin", "siber", "ahtapot" }) SINIF.put(id, "teknoloji");
        for (String id : new String[] { "yanki", "sifa", "ritim", "bekci" }) SINIF.put(id, "destek");
    }

    private enum Gorunum { ICINDEKILER, KAHRAMAN, DUNYA }

    /**
     * All layout is relative to the book's top-left corner (SL, ST). SAYFA is half the width, 190
     * pixels, and the spine sits at SL + SAYFA.
     */
    private static final int W = 380, H = 232;          // kitabın tamamı
    private static final int SAYFA = W / 2;
    private static final int KAGIT = 0xFFF2E6C6;        // sıcak parşömen
    private static final int KAGIT_KOYU = 0xFFDCCAA0;   // koyu kâğıt tonu
    private static final int MUREKKEP = 0xFF3A2A1A;
    private static final int SOLUK = 0xFF7A6448;
    private static final int CILT = 0xFF4A2A18;         // kapak deri rengi
    private static final int CILT_ACIK = 0xFF6E3F22;
    private static final int ALTIN = 0xFFD8A43A;

    // Açılışlar arası hatırlanan durum (statik) — Rehber her açıldığında bıraktığı yerden açılsın.
    private static Gorunum sonGorunum = Gorunum.ICINDEKILER;
    /**
     * Written whenever the matching instance value changes and read back by the constructor and
     * init, so reopening returns to the same place. sonKahraman and sonBilgi are clamped to the
     * current list sizes on construction.
     */
    private static int sonKahraman = 0, sonBilgi = 0, sonSayfa = 0;
    private static String sonArama = "";
    private static String sonSinif = "tumu";

    /**
     * Set in init from the screen size, so every drawing coordinate and click region follows the
     * book when init runs again.
     */
    private int SL, ST;                                  // sol üst köşe (ekrana göre ortalanır)

    // durum
    private Gorunum gorunum;
    /**
     * esya indexes the current entry's item list shown in the medallion. kahramanAc, bilgiAc and
     * tab switches reset it to 0, and reads go through Math.min(esya, size - 1), so an old value
     * cannot run past a shorter list.
     */
    private int kahraman, bilgi, esya, sayfa;
    /**
     * Rotation in degrees for the spinning item. It is shared by the hero and world pages and
     * never wrapped.
     */
    private float aci;
    /**
     * Scroll offsets are clamped while drawing, not when changed, so wheel and key handlers can
     * push them out of range; the next frame pulls them back.
     */
    private int detayKay, detayYukseklik, bilgiKay;
    private EditBox arama;
    /**
     * Holds indices into kahramanlar(), not hero records, so a click on a filtered row opens the
     * right entry. Each suz() call replaces it with a new list.
     */
    private List<Integer> suzulmus = new ArrayList<>(); // arama+sınıfa uyan kahraman indeksleri
    private List<Kart> kartlar = List.of();
    private List<FormattedCharSequence> bilgiSatirlari = List.of();
    private List<FormattedCharSequence> hikaye = List.of();
    /**
     * Per-screen cache keyed by item. HashMap.computeIfAbsent stores nothing when tarifBul returns
     * null, so items without a recipe are searched again on later calls.
     */
    private final Map<Item, Tarif> tarifOnbellek = new HashMap<>();

    // kitap çevirme animasyonu
    private long cevirme = -1;
    /**
     * cevirme holds the start time in milliseconds of the running page-flip animation, or -1 when
     * none runs. cevirmeYon chooses which half of the spread the turning page sweeps over.
     */
    private int cevirmeYon = 1;

    /**
     * Restores the remembered view and indices. The search box does not exist yet, so preparing
     * the view waits for init.
     */
    public RehberEkrani() {
        super(Component.m_237115_("item.evsaria.kahraman_rehberi"));
        gorunum = sonGorunum;
        // Clamping keeps a remembered index valid if the table is now shorter than when the index
        // was saved.
        kahraman = Math.min(sonKahraman, kahramanlar().size() - 1);
        bilgi = Math.min(sonBilgi, bilgiler().size() - 1);
        sayfa = sonSayfa;
    }

    /**
     * Centres the 380×232 book, shifted down 6 pixels to leave room for the tabs above it. It then
     * recreates the search box with the remembered query, filters, and enters the current view.
     * The order matters: gorunumAyarla touches arama, so the box must exist first, and suz() must
     * fill the list before it is drawn.
     */
    @Override
    protected void m_7856_() {
        SL = (this.f_96543_ - W) / 2;
        ST = (this.f_96544_ - H) / 2 + 6;

        // arama alanı (sol sayfada, başlığın altında)
        arama = new EditBox(this.f_96547_, SL + 22, ST + 52, 146, 12,
                Component.m_237115_("rehber3.evsaria.ara"));
        arama.m_257771_(Component.m_237115_("rehber3.evsaria.ara").m_130940_(ChatFormatting.DARK_GRAY));
        arama.m_94199_(24);
        arama.m_94182_(false);
        arama.m_94202_(0x3A2A1A);
        arama.m_94144_(sonArama);
        // Each edit saves the query statically and refilters at once, so the list updates on every
        // keystroke.
        arama.m_94151_(s -> { sonArama = s; suz(); });
        this.m_142416_(arama);

        suz();
        gorunumAyarla(gorunum, false);
    }

    /**
     * Stores the view in both instance and static state. It shows the search box only on the list
     * view and drops its focus elsewhere, so typing stops going into a hidden box. It rebuilds the
     * cards or topic text for the new view; cevir = true also starts a forward flip.
     */
    private void gorunumAyarla(Gorunum g, boolean cevir) {
        this.gorunum = g;
        sonGorunum = g;
        arama.f_93624_ = g == Gorunum.ICINDEKILER;
        if (g != Gorunum.ICINDEKILER) arama.m_93692_(false);
        if (g == Gorunum.KAHRAMAN) kahramanHazirla();
        if (g == Gorunum.DUNYA) bilgiHazirla();
        if (cevir) cevir(1);
    }

    /**
     * Stamps the start time and direction that cevirmeCiz reads every frame, and plays a sound
     * with its pitch randomised between 0.9 and 1.1.
     */
    private void cevir(int yon) {
        this.cevirme = Util.m_137550_();
        this.cevirmeYon = yon;
        Minecraft.m_91087_().m_91106_().m_120367_(
                SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 0.90f + (float) Math.random() * 0.2f));
    }

    /** Arama + sınıf filtresi uygulanır. */
    private void suz() {
        // Trimmed and lowercased with Locale.ROOT, so matching ignores case and does not depend on
        // the user's locale: "  Tank " becomes "tank".
        String q = sonArama.trim().toLowerCase(Locale.ROOT);
        this.suzulmus = new ArrayList<>();
        List<Kahraman> l = kahramanlar();
        for (int i = 0; i < l.size(); i++) {
            Kahraman k = l.get(i);
            // The class filter runs first: "tumu" passes every hero; otherwise the hero's class in
            // SINIF must equal the selected one.
            if (!sonSinif.equals("tumu") && !sonSinif.equals(SINIF.get(k.id()))) continue;
            // The searchable text is the translated name plus the translated role, so a query can
            // match either. An empty query keeps every hero that passed the class filter.
            String ad = (ad(k) + " " + I18n.m_118938_("rehber3.evsaria." + k.id() + ".rol", new Object[0]))
                    .toLowerCase(Locale.ROOT);
            if (q.isEmpty() || ad.contains(q)) suzulmus.add(i);
        }
        // Pulls the current page back into range after the list shrinks. With 5 matches and page 2
        // open, sayfaSayisi() is 1, so the page becomes min(2, 0) = 0.
        this.sayfa = Math.min(this.sayfa, Math.max(0, sayfaSayisi() - 1));
    }

    private static String ad(Kahraman k) {
        return I18n.m_118938_("rehber2.evsaria.bolum." + k.id(), new Object[0]);
    }

    /**
     * Wraps the index with floorMod, so -1 becomes the last hero and size becomes 0. It also
     * resets the item and card scroll. The flip direction compares the new index with the old one,
     * so wrapping forward from the last hero to 0 plays a backward flip.
     */
    private void kahramanAc(int i) {
        int once = this.kahraman;
        this.kahraman = Math.floorMod(i, kahramanlar().size());
        sonKahraman = this.kahraman;
        this.esya = 0;
        this.detayKay = 0;
        gorunumAyarla(Gorunum.KAHRAMAN, false);
        cevir(this.kahraman >= once ? 1 : -1);
    }

    /**
     * Opens a topic by wrapped index and rebuilds its text, but does not change the view. Callers
     * coming from another view switch with gorunumAyarla first, as malzemeyeGit does.
     */
    private void bilgiAc(int i) {
        this.bilgi = Math.floorMod(i, bilgiler().size());
        sonBilgi = this.bilgi;
        this.esya = 0;
        this.bilgiKay = 0;
        bilgiHazirla();
        cevir(1);
    }

    // ── hazırlık ──────────────────────────────────────────────────────────

    /** Kahraman sayfası: yetenek kartları + güç bekleme + hikâye. */
    private void kahramanHazirla() {
        // Builds everything the hero page draws: one Kart per tuslar entry, the total card height
        // for scrolling, and the wrapped lore lines.
        Kahraman k = kahramanlar().get(kahraman);
        Guc guc = null;
        // Looks up the power by name. If several share the name the last one wins; no match leaves
        // guc null, and then no card shows a cooldown.
        if (k.gucAd() != null) for (Guc g : Gucler.LISTE) if (g.ad.equals(k.gucAd())) guc = g;

        List<Kart> l = new ArrayList<>();
        int toplam = 0;
        for (String t : k.tuslar()) {
            String on = "rehber3.evsaria." + k.id() + "." + t;
            List<FormattedCharSequence> s = this.f_96547_.m_92923_(Component.m_237115_(on + ".ac"), KART_GEN);
            String bekleme = "";
            // Only the six suffixes r, g, v, sr, sg and sv map to power slots 0 to 5. Every other
            // suffix ("nasil", "pasif", "sag", ...) gets -1 and never shows a cooldown.
            int tusNo = t.equals("r") ? 0 : t.equals("g") ? 1 : t.equals("v") ? 2
                    : t.equals("sr") ? 3 : t.equals("sg") ? 4 : t.equals("sv") ? 5 : -1;
            if (guc != null && tusNo >= 0) {
                // The power's value is divided by 20 and rounded for the "sn" label: 100 gives 5,
                // 10 gives 1, and 9 rounds to 0, which leaves the label empty.
                int sn = Math.round(guc.bekleme(tusNo) / 20f);
                if (sn > 0) bekleme = I18n.m_118938_("rehber3.evsaria.sn", new Object[] { sn });
            }
            // A 14-pixel header, 9 pixels per wrapped line and 6 for the divider; a 3-line
            // description gives 47. kartCiz places the divider from this value, and
            // kahramanSayfasi sums it for the scroll range.
            int yuk = 14 + s.size() * 9 + 6;
            l.add(new Kart(t, I18n.m_118938_("rehber3.evsaria.tus." + t, new Object[0]),
                    I18n.m_118938_(on + ".ad", new Object[0]), bekleme, s, yuk));
            toplam += yuk;
        }
        this.kartlar = l;
        this.detayYukseklik = toplam;

        // The lore key comes from the registry path of the first item. If that key has no
        // translation the page gets no lore lines, and madalyonYeri then places the medallion
        // higher.
        String lore = "lore.evsaria." + esyaId(k.esyalar().get(0).get());
        this.hikaye = I18n.m_118936_(lore)
                ? this.f_96547_.m_92923_(Component.m_237115_(lore).m_130940_(ChatFormatting.ITALIC), 154)
                : List.of();
    }

    /**
     * Returns the registry path without its namespace, or "" when the registry has no key for the
     * item.
     */
    private static String esyaId(Item i) {
        ResourceLocation r = ForgeRegistries.ITEMS.getKey(i);
        return r == null ? "" : r.m_135815_();
    }

    /**
     * Joins the topic's pages with blank lines and wraps the whole text to 156 pixels once, so
     * dunya() only slices these lines while scrolling.
     */
    private void bilgiHazirla() {
        Bilgi bl = bilgiler().get(bilgi);
        StringBuilder sb = new StringBuilder();
        for (int s : bl.sayfalar()) {
            if (sb.length() > 0) sb.append("\n\n");
            sb.append(I18n.m_118938_("rehber.evsaria.sayfa." + s, new Object[0]));
        }
        this.bilgiSatirlari = this.f_96547_.m_92923_(Component.m_237113_(sb.toString()), 156);
    }

    // ── içindekiler: 2 sütun sayfalama ────────────────────────────────────

    private static final int SATIR = 15;

    /** Bir sayfadaki sol-sütun satırı (diğerleri sağa akar). */
    private int solSatir() { return 7; }
    /**
     * The left column holds 7 rows because it starts below the title, search box and filters; the
     * right column holds 12, so 19 entries fit on one page.
     */
    private int sagSatir() { return 12; }

    private int sayfaBasina() { return solSatir() + sagSatir(); }

    /**
     * Ceiling division with a minimum of one page. 39 matches give (39 + 18) / 19 = 3 pages; 0
     * matches still give 1, so "1 / 1" is shown and page 0 stays valid.
     */
    private int sayfaSayisi() {
        return Math.max(1, (this.suzulmus.size() + sayfaBasina() - 1) / sayfaBasina());
    }

    /** Sayfadaki n. girişin {x,y,sütun} yeri (sütun: 0 sol, 1 sağ). */
    private int[] girisYeri(int n) {
        // Entry n fills the left column first, then continues from the top of the right column. n
        // = 3 sits at ST + 139 on the left; n = 9 is right-column row 2 at ST + 60. The click
        // handler calls this same method, so drawing and hit tests stay aligned.
        int ss = solSatir();
        if (n < ss) return new int[] { SL + 18, ST + 94 + n * SATIR, 0 };
        return new int[] { SL + SAYFA + 16, ST + 30 + (n - ss) * SATIR, 1 };
    }

    // ── çizim ─────────────────────────────────────────────────────────────

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Draw order: background, book body, view content, widgets through super, flip overlay,
        // then tooltip. The overlay follows the widgets, so the turning page also covers the
        // search box.
        this.m_280273_(g);
        kitap(g, mx, my);

        ItemStack ipucu = ItemStack.f_41583_;
        List<Component> yaziIpucu = null;
        switch (gorunum) {
            case ICINDEKILER -> yaziIpucu = icindekiler(g, mx, my);
            case KAHRAMAN -> ipucu = kahramanSayfasi(g, mx, my, pt);
            case DUNYA -> ipucu = dunya(g, mx, my, pt);
        }

        super.m_88315_(g, mx, my, pt); // arama kutusu (yalnız içindekilerde görünür)
        cevirmeCiz(g);
        // An item tooltip from the hero or world page wins. Text tooltips come only from the list
        // view, where ipucu stays empty.
        if (!ipucu.m_41619_()) g.m_280153_(this.f_96547_, ipucu, mx, my);
        else if (yaziIpucu != null) g.m_280666_(this.f_96547_, yaziIpucu, mx, my);
    }

    /** Kitap bedeninin tamamı: sekmeler, deri kapak, omurga ve sayfalar. */
    private void kitap(GuiGraphics g, int mx, int my) {
        // The accent colour follows the selected hero or topic and falls back to gold on the list
        // view.
        int vurgu = gorunum == Gorunum.KAHRAMAN ? kahramanlar().get(kahraman).renk()
                : gorunum == Gorunum.DUNYA ? bilgiler().get(bilgi).renk() : ALTIN;

        // üst sekme şeritleri — kitabın dışında, etiketli
        String[] sek = { "rehber3.evsaria.sekme.kahramanlar", "rehber4.evsaria.dunya" };
        for (int i = 0; i < 2; i++) {
            int[] r = sekmeYeri(i);
            // Tab 0 counts as selected on both the list and hero views; tab 1 only on the world
            // view. Unselected tabs drop 4 pixels, or 2 when hovered. Their rectangles reach down
            // to ST, where the cover drawn afterwards hides the lower edge.
            boolean secili = (i == 0) == (gorunum != Gorunum.DUNYA);
            boolean u = icinde(mx, my, r[0], r[1], r[2], r[3]);
            int c = i == 0 ? 0xFF8E2B2B : 0xFF2B5A8E;
            int y = r[1] + (secili ? 0 : u ? 2 : 4);
            // Halves each channel for the border. Masking with 0xFEFEFE first clears every
            // channel's low bit, so the shift cannot slide it into the channel below. For example,
            // 0x8E2B2B becomes 0x471515.
            g.m_280509_(r[0], y, r[0] + r[2], r[1] + r[3] + 8, 0xFF000000 | ((c & 0xFEFEFE) >> 1));
            g.m_280509_(r[0] + 1, y + 1, r[0] + r[2] - 1, r[1] + r[3] + 8, c);
            g.m_280509_(r[0] + 1, y + 1, r[0] + r[2] - 1, y + 2, 0x50FFFFFF);
            Component t = Component.m_237115_(sek[i]);
            g.m_280614_(this.f_96547_, t, r[0] + (r[2] - this.f_96547_.m_92852_(t)) / 2, y + 4,
                    secili ? 0xFFFFF4D0 : 0xFFE0D0B0, true);
        }

        // dış çerçeve (cildin hemen arkası)
        g.m_280509_(SL - 8, ST - 6, SL + W + 8, ST + H + 8, 0xFF2A160C);
        // arka kapak (deri)
        g.m_280509_(SL - 7, ST - 5, SL + W + 7, ST + H + 7, CILT);
        g.m_280509_(SL - 6, ST - 4, SL + W + 6, ST - 3, CILT_ACIK);
        // köşe süsleri
        for (int[] k : new int[][] { { SL - 7, ST - 5 }, { SL + W + 1, ST - 5 },
                { SL - 7, ST + H + 1 }, { SL + W + 1, ST + H + 1 } }) {
            g.m_280509_(k[0], k[1], k[0] + 6, k[1] + 6, ALTIN);
            g.m_280509_(k[0] + 1, k[1] + 1, k[0] + 5, k[1] + 5, 0xFFB07A20);
        }
        // sayfa kesitleri (cildin altında)
        for (int i = 3; i >= 1; i--) {
            // Three one-pixel strips under the pages alternate two shades to suggest page edges.
            g.m_280509_(SL + 2, ST + H + i - 1, SL + W - 2, ST + H + i,
                    i % 2 == 0 ? 0xFFE6D6AE : 0xFFC8B588);
        }

        // iki sayfa
        sayfaCiz(g, SL, ST, SAYFA - 1, H, false);
        // Each page is SAYFA - 1 wide, leaving the 2 pixels in the middle for the spine drawn
        // next.
        sayfaCiz(g, SL + SAYFA + 1, ST, SAYFA - 1, H, true);
        // omurga
        g.m_280509_(SL + SAYFA - 1, ST, SL + SAYFA + 1, ST + H, 0xFF8A6A40);

        // üst vurgu çizgileri
        g.m_280509_(SL + 10, ST + 6, SL + SAYFA - 10, ST + 7, (vurgu & 0xFFFFFF) | 0x90000000);
        g.m_280509_(SL + SAYFA + 10, ST + 6, SL + W - 10, ST + 7, (vurgu & 0xFFFFFF) | 0x90000000);
    }

    /** Bir sayfa: krem zemin + omurga yanında gölge + kenar çizgisi + birkaç leke. */
    private void sayfaCiz(GuiGraphics g, int x, int y, int w, int h, boolean sag) {
        // sag tells which edge touches the spine: the left edge on the right page, the right edge
        // on the left page. Shadow and edge line are placed from it.
        g.m_280509_(x, y, x + w, y + h, KAGIT);
        // omurgaya yakın kenardan içeri doğru sönen gölge (14px)
        for (int i = 0; i < 14; i++) {
            // Shadow alpha falls off quadratically over 14 columns from the spine: 72 at the first
            // column, 18 at column 7, near 0 at the last.
            int a = (int) (72 * (1f - i / 14f) * (1f - i / 14f));
            int sx = sag ? x + i : x + w - 1 - i;
            g.m_280509_(sx, y, sx + 1, y + h, (a << 24) | 0x6A4A20);
        }
        // dış kenarda ince koyu pay — sayfa kenarının çizgisi
        int dx = sag ? x + w - 3 : x;
        g.m_280509_(dx, y, dx + 3, y + h, 0x18000000);
        // birkaç sabit leke — her çizimde aynı yerde
        for (int i = 0; i < 28; i++) {
            // Stain positions come from fixed arithmetic on the loop index, not randomness, so all
            // 28 marks land on the same pixels each frame. The modulo by w - 12 and h - 12 keeps
            // them inside a 6-pixel margin.
            int px = x + 6 + (i * 73 * 31 + (sag ? 17 : 5)) % (w - 12);
            int py = y + 6 + (i * 59 * 17 + (sag ? 9 : 3)) % (h - 12);
            g.m_280509_(px, py, px + 2, py + 1, 0x10603000);
        }
    }

    /** Sekme şeridinin {x,y,genişlik,yükseklik} yeri (üst taraf, etiket kadar). */
    private int[] sekmeYeri(int i) {
        // Both widths are the label text plus 14 pixels of padding. The pair is right-aligned: tab
        // 1 ends 18 pixels inside the book's right edge, with a 4-pixel gap between tabs. Clicks
        // test the same rectangles with 4 extra pixels of height.
        int w0 = this.f_96547_.m_92852_(Component.m_237115_("rehber3.evsaria.sekme.kahramanlar")) + 14;
        int w1 = this.f_96547_.m_92852_(Component.m_237115_("rehber4.evsaria.dunya")) + 14;
        int x = SL + W - 18 - w1 - 4 - w0;
        return i == 0 ? new int[] { x, ST - 22, w0, 14 } : new int[] { x + w0 + 4, ST - 22, w1, 14 };
    }

    /** Kitap çevirme animasyonu: sayfa, kitabın sırtından döner gibi kapanıp açılır. */
    private void cevirmeCiz(GuiGraphics g) {
        if (cevirme < 0) return;
        // Progress runs from 0 to 1 over 260 ms. Reaching 1 switches the animation off by
        // resetting cevirme.
        float t = (Util.m_137550_() - cevirme) / 260f;
        if (t >= 1f) { cevirme = -1; return; }
        // Smoothstep easing, 3t² − 2t³, so the turn starts and ends slowly.
        float e = t * t * (3f - 2f * t);
        int orta = SL + SAYFA;
        int x0, x1;
        // sayfa sırttan (orta çizgi) açılır → oradan kapanır; hangi kenarın döndüğü yöne göre.
        if (cevirmeYon > 0) {
            // Forward, the page first shrinks from the full right half toward the spine, then
            // grows across the left half; backward mirrors this. At t = 0.25, e = 0.15625, so a
            // forward page spans from the spine to orta + 190 × 0.6875 = orta + 130.
            if (e < 0.5f) { x0 = orta; x1 = orta + (int) (SAYFA * (1f - e * 2f)); }
            else { x1 = orta; x0 = orta - (int) (SAYFA * (e * 2f - 1f)); }
        } else {
            if (e < 0.5f) { x1 = orta; x0 = orta - (int) (SAYFA * (1f - e * 2f)); }
            else { x0 = orta; x1 = orta + (int) (SAYFA * (e * 2f - 1f)); }
        }
        // Near e = 0.5 the width is zero and nothing is drawn that frame.
        if (x1 - x0 < 1) return;
        PoseStack ps = g.m_280168_();
        ps.m_85836_();
        // Lifting the overlay to z 400 keeps it above items and text drawn earlier in the frame.
        ps.m_252880_(0, 0, 400);
        // dönen sayfanın üzerine gölgesi düşsün
        int kalk = (int) (6 * Mth.m_14031_(e * 3.1415927f));
        g.m_280509_(x0, ST - kalk, x1, ST + H + kalk, KAGIT);
        int golge = (int) (96 * Mth.m_14031_(e * 3.1415927f));
        g.m_280509_(x0, ST - kalk, x1, ST + H + kalk, (golge << 24) | 0x6A4A20);
        g.m_280509_(x0, ST - kalk, x0 + 1, ST + H + kalk, 0x60000000);
        g.m_280509_(x1 - 1, ST - kalk, x1, ST + H + kalk, 0x60000000);
        ps.m_85849_();
    }

    /** İçindekiler: başlık, arama, sınıf süzgeci ve iki sütunlu kahraman listesi. */
    private List<Component> icindekiler(GuiGraphics g, int mx, int my) {
        // Returns the tooltip lines for the hovered entry, or null when none is hovered.
        List<Component> ipucu = null;
        PoseStack ps = g.m_280168_();
        // başlık (1.5 kat)
        Component bas = Component.m_237115_("rehber4.evsaria.baslik");
        ps.m_85836_();
        ps.m_252880_(SL + SAYFA / 2f, ST + 14, 0);
        ps.m_85841_(1.5f, 1.5f, 1f);
        g.m_280614_(this.f_96547_, bas, -this.f_96547_.m_92852_(bas) / 2, 0, 0xFF6A2A10, false);
        ps.m_85849_();
        // alt başlık
        Component alt = Component.m_237115_("rehber4.evsaria.altbaslik");
        g.m_280614_(this.f_96547_, alt, SL + (SAYFA - this.f_96547_.m_92852_(alt)) / 2, ST + 31, SOLUK, false);
        // armatür: iki süslü çizgi + orta elmas
        int cx = SL + SAYFA / 2;
        g.m_280509_(cx - 60, ST + 43, cx - 6, ST + 44, 0xFFB08850);
        g.m_280509_(cx + 6, ST + 43, cx + 60, ST + 44, 0xFFB08850);
        g.m_280509_(cx - 2, ST + 41, cx + 2, ST + 46, ALTIN);
        // arama zemini ve alt çizgisi (kutunun kendisi m_88315_'da çiziliyor)
        g.m_280509_(SL + 18, ST + 50, SL + SAYFA - 18, ST + 64, 0x30603000);
        g.m_280509_(SL + 18, ST + 63, SL + SAYFA - 18, ST + 64, 0xFF9A7A50);

        // filtre şeridi: sınıf düğmeleri
        int x = SL + 18, y = ST + 69;
        // A button that would pass the left page's inner edge wraps to a new row 11 pixels lower.
        // The click handler repeats this loop exactly, so widths, the 3-pixel gap and the wrap
        // rule must stay in step.
        for (String s : SINIFLAR) {
            Component c = Component.m_237115_("rehber4.evsaria.sinif." + s);
            int w = this.f_96547_.m_92852_(c) + 8;
            if (x + w > SL + SAYFA - 16) { x = SL + 18; y += 11; }
            boolean sec = s.equals(sonSinif);
            boolean u = icinde(mx, my, x, y, w, 10);
            g.m_280509_(x, y, x + w, y + 10, sec ? 0xFF6A2A10 : (u ? 0x40603000 : 0x20603000));
            g.m_280614_(this.f_96547_, c, x + 4, y + 1, sec ? 0xFFFFF0D0 : MUREKKEP, false);
            x += w + 3;
        }

        // Shown on the right page when no hero passes the filters.
        if (this.suzulmus.isEmpty()) {
            Component yok = Component.m_237115_("rehber3.evsaria.yok");
            g.m_280614_(this.f_96547_, yok, SL + SAYFA + (SAYFA - this.f_96547_.m_92852_(yok)) / 2, ST + 116, SOLUK, false);
        }

        // geçerli sayfanın girişleri — 2 sütun, çerçevesiz
        int bas0 = this.sayfa * sayfaBasina();
        // Starts at sayfa × 19 in the filtered list and also stops at the list end, so the last
        // page may hold fewer than 19 entries.
        for (int n = 0; n < sayfaBasina() && bas0 + n < this.suzulmus.size(); n++) {
            int i = this.suzulmus.get(bas0 + n);
            Kahraman k = kahramanlar().get(i);
            int[] r = girisYeri(n);
            int gw = 156; // giriş genişliği — her iki sütunda
            // The hover box is the 156-pixel row plus 2-pixel margins. The click handler tests a
            // 160-pixel box from the same corner.
            boolean u = icinde(mx, my, r[0] - 2, r[1] - 2, gw + 4, SATIR);
            if (u) g.m_280509_(r[0] - 2, r[1] - 2, r[0] + gw + 2, r[1] + SATIR - 2, (k.renk() & 0xFFFFFF) | 0x38000000);

            ps.m_85836_();
            ps.m_252880_(r[0], r[1] - 1, 0);
            ps.m_85841_(0.75f, 0.75f, 1f);
            g.m_280480_(new ItemStack(k.esyalar().get(0).get()), 0, 0);
            ps.m_85849_();

            String ad = ad(k);
            g.m_280056_(this.f_96547_, ad, r[0] + 16, r[1] + 2, koyulas(k.renk()), false);
            String rol = I18n.m_118938_("rehber3.evsaria." + k.id() + ".rol", new Object[0]);
            // The role is right-aligned to the row end, and dots every 3 pixels fill the gap after
            // the name. When name and role leave no room, no dots are drawn.
            int rx  = r[0] + gw - this.f_96547_.m_92895_(rol);
            int nx = r[0] + 18 + this.f_96547_.m_92895_(ad);
            for (int d = nx + 2; d < rx - 3; d += 3)
                g.m_280509_(d, r[1] + 8, d + 1, r[1] + 9, 0x60603000); // nokta dolgusu
            g.m_280056_(this.f_96547_, rol, rx, r[1] + 2, SOLUK, false);
            if (u) {
                ipucu = new ArrayList<>();
                // The tooltip repeats the name in bold in the hero's colour, then the class,
                // falling back to "tumu" for unmapped ids.
                ipucu.add(Component.m_237113_(ad).m_130938_(s -> s.m_178520_(k.renk() & 0xFFFFFF).m_131136_(true)));
                ipucu.add(Component.m_237115_("rehber4.evsaria.sinif." + SINIF.getOrDefault(k.id(), "tumu"))
                        .m_130940_(ChatFormatting.GRAY));
            }
        }

        // sayfa alt: gezinme okları + sayfa numarası
        sayfaAlti(g, mx, my, (this.sayfa + 1) + " / " + sayfaSayisi(), this.sayfa > 0, this.sayfa < sayfaSayisi() - 1);

        // alt not: bulunan kahraman sayısı
        String sayi = I18n.m_118938_("rehber3.evsaria.sayi", new Object[] { this.suzulmus.size() });
        // The footer count is the number of filtered matches, not the table size.
        g.m_280056_(this.f_96547_, sayi, SL + 18, ST + H - 14, SOLUK, false);
        return ipucu;
    }

    /** Sayfa alt şeridi: orta numara + oklar. */
    private void sayfaAlti(GuiGraphics g, int mx, int my, String orta, boolean geri, boolean ileri) {
        // Centres the page label under the right page. Each arrow is drawn only when its flag
        // allows, matching the guards in the click and key handlers.
        g.m_280056_(this.f_96547_, orta, SL + SAYFA + (SAYFA - this.f_96547_.m_92895_(orta)) / 2,
                ST + H - 14, SOLUK, false);
        if (geri) okCiz(g, SL + 6, ST + H - 16, true, mx, my);
        if (ileri) okCiz(g, SL + W - 20, ST + H - 16, false, mx, my);
    }

    /** Sayfalama oku. */
    private void okCiz(GuiGraphics g, int x, int y, boolean sola, int mx, int my) {
        // Hover is tested on a 14×12 box, while the click handlers use larger 18×16 regions around
        // the same spot.
        boolean u = icinde(mx, my, x, y, 14, 12);
        int c = u ? 0xFF6A2A10 : 0xFF9A7A50;
        // Six one-pixel columns whose height grows by 2 pixels per step form the arrowhead,
        // pointing left or right; the bar drawn after them is the shaft.
        for (int i = 0; i < 6; i++) {
            int xx = sola ? x + 2 + i : x + 12 - i;
            g.m_280509_(xx, y + 6 - i, xx + 1, y + 6 + i, c);
        }
        g.m_280509_(sola ? x + 7 : x + 1, y + 5, sola ? x + 13 : x + 7, y + 7, c);
    }

    /** Kahraman sayfası: solda başlık, hikâye, döner eşya, güç çubuğu ve tarif; sağda yetenek kartları. */
    private ItemStack kahramanSayfasi(GuiGraphics g, int mx, int my, float pt) {
        // Returns the item under the mouse for a tooltip, or an empty stack. A recipe slot wins
        // over the medallion.
        Kahraman k = kahramanlar().get(kahraman);
        int renk = k.renk();
        int koyu = koyulas(renk);
        ItemStack ipucu = ItemStack.f_41583_;
        PoseStack ps = g.m_280168_();

        // sol üst: isim (büyük) + rol + sınıf rozeti
        int x0 = SL + 16, gen = 158;
        // The name is drawn at 1.6× scale inside a pushed pose, so the scale does not leak into
        // later drawing.
        String ad = ad(k).toUpperCase(Locale.ROOT);
        ps.m_85836_();
        ps.m_252880_(x0, ST + 13, 0);
        ps.m_85841_(1.6f, 1.6f, 1f);
        g.m_280056_(this.f_96547_, ad, 0, 0, koyu, false);
        ps.m_85849_();

        Component rol = Component.m_237115_("rehber3.evsaria." + k.id() + ".rol");
        Component sinif = Component.m_237115_("rehber4.evsaria.sinif." + SINIF.getOrDefault(k.id(), "tumu"));
        g.m_280614_(this.f_96547_, rol, x0, ST + 29, SOLUK, false);
        int sw = this.f_96547_.m_92852_(sinif) + 8;
        // The class badge is right-aligned inside the 158-pixel column, with 4 pixels of padding
        // on each side of its label.
        int sx = x0 + gen - sw;
        g.m_280509_(sx, ST + 13, sx + sw, ST + 24, koyu); // sınıf rozeti
        g.m_280614_(this.f_96547_, sinif, sx + 4, ST + 15, 0xFFFFF0D0, false);

        // hikâye 3 satır
        int y = ST + 41;
        // At most 3 lore lines are shown. madalyonYeri repeats this count to find the medallion
        // for clicks.
        for (int i = 0; i < Math.min(3, this.hikaye.size()); i++) {
            g.m_280649_(this.f_96547_, this.hikaye.get(i), x0 + 2, y, 0xFF6A5638, false);
            y += 9;
        }

        // — sol alt: madalyonun içinde döner eşya —
        y += 3;
        // Medallion is 74 pixels square; madalyonYeri returns the same size, and click regions
        // under it depend on this.
        int mg = 74;
        int mx0 = x0, my0 = y;
        madalyon(g, mx0, my0, mg, mg, renk);
        ItemStack gosterilen = new ItemStack(k.esyalar().get(Math.min(esya, k.esyalar().size() - 1)).get());
        // Adds twice the partial tick each frame, so rotation speed follows the frame rate.
        aci += pt * 2f;
        ucBoyutlu(g, gosterilen, mx0 + mg / 2, my0 + mg / 2 + 2, 38f, aci);
        if (icinde(mx, my, mx0, my0, mg, mg)) ipucu = gosterilen;
        // Arrows and the "n/total" counter appear only when the hero has more than one item; the
        // click handler uses the same condition.
        if (k.esyalar().size() > 1) {
            okCiz(g, mx0 + 2, my0 + mg + 2, true, mx, my);
            okCiz(g, mx0 + mg - 16, my0 + mg + 2, false, mx, my);
            String sayac = (esya + 1) + "/" + k.esyalar().size();
            g.m_280056_(this.f_96547_, sayac, mx0 + (mg - this.f_96547_.m_92895_(sayac)) / 2, my0 + mg + 4, SOLUK, false);
        }

        // — madalyonun sağı: eşyanın adı, güç çubuğu, tarif —
        int tx = mx0 + mg + 8, tw = x0 + gen - tx;
        g.m_280056_(this.f_96547_, kisalt(gosterilen.m_41786_().getString(), tw), tx, my0, MUREKKEP, false);
        Component gl = Component.m_237115_("rehber3.evsaria.guc");
        g.m_280614_(this.f_96547_, gl, tx, my0 + 11, SOLUK, false);
        int px = tx + this.f_96547_.m_92852_(gl) + 4;
        // düz çubuklar — üç tonlu (koyu=açık seviye, yarı saydam=dönüşünce açılacak, soluk=kapalı)
        for (int i = 0; i < 15; i++) {
            int x = px + i * 4;
            if (x + 3 > tx + tw) break;
            // Bars are 3 pixels wide on a 4-pixel pitch; the loop stops at the first bar that
            // would cross the column edge. Below seviye they are solid, from seviye up to form
            // translucent, the rest faint. When all 15 fit, bazalt (6, 15) shows 6 solid and 9
            // translucent, and siper (10, 0) shows 10 solid and 5 faint.
            int c = i < k.seviye() ? koyu
                    : i < k.form() ? ((renk & 0xFFFFFF) | 0x70000000) : 0x30603000;
            g.m_280509_(x, my0 + 12, x + 3, my0 + 18, c);
        }
        // The note appears only when form is set, for example 9 for kurt and ejder, or 15 for
        // bazalt.
        if (k.form() > 0)
            g.m_280056_(this.f_96547_, I18n.m_118938_("rehber3.evsaria.donusunce", new Object[] { k.form() }),
                    tx, my0 + 21, SOLUK, false);

        // tarif — kâğıda oturmuş küçük ızgara + büyük sonuç
        ItemStack t = tarifCiz(g, tx, my0 + 32, mx, my, gosterilen, renk, Math.max(0, tw));
        // Math.max(0, tw) keeps a negative width out of the text wrapping. A hovered recipe slot
        // replaces the medallion tooltip.
        if (!t.m_41619_()) ipucu = t;

        // — sağ: yetenek kartları —
        int rx = SL + SAYFA + 18, rg = 154;
        Component yb = Component.m_237115_("rehber4.evsaria.yetenekler");
        g.m_280614_(this.f_96547_, yb, rx, ST + 13, koyu, false);
        g.m_280509_(rx, ST + 23, rx + rg, ST + 24, (renk & 0xFFFFFF) | 0x90000000);

        int ry = ST + 29, rh = 181;
        // The scroll range is the total card height minus the 181-pixel window. Clamping here
        // covers unbounded changes from the wheel and arrow keys.
        int maxKay = Math.max(0, this.detayYukseklik - rh);
        this.detayKay = Mth.m_14045_(this.detayKay, 0, maxKay);
        // A scissor region clips cards to the window, and cards wholly outside it are skipped
        // before drawing.
        g.m_280588_(rx - 4, ry, rx + rg + 4, ry + rh);
        int yy = ry - this.detayKay;
        for (Kart kart : this.kartlar) {
            if (yy + kart.yukseklik() > ry - 4 && yy < ry + rh)
                kartCiz(g, kart, rx, yy, rg, renk);
            yy += kart.yukseklik();
        }
        g.m_280618_();
        if (maxKay > 0) { // kaydırma çubuğu — yalnız kartlar taşınca
            int cx = SL + W - 9;
            g.m_280509_(cx, ry, cx + 1, ry + rh, 0x30603000);
            // Thumb size is the visible share of the total height, at least 12 pixels, and its top
            // moves linearly with the offset. With 300 pixels of cards, maxKay is 119, the thumb
            // is 181 × 181 / 300 = 109, and its top is ry + 72 × detayKay / 119.
            int tt = Math.max(12, rh * rh / this.detayYukseklik);
            int ty = ry + (rh - tt) * this.detayKay / maxKay;
            g.m_280509_(cx - 1, ty, cx + 2, ty + tt, koyu);
        }

        // sayfa altı: önceki ↔ sonraki (isimleriyle)
        java.util.List<Kahraman> l = kahramanlar();
        // Neighbours wrap with floorMod, so on the first hero the previous label names the last
        // one.
        String once = ad(l.get(Math.floorMod(kahraman - 1, l.size())));
        String sonra = ad(l.get(Math.floorMod(kahraman + 1, l.size())));
        okCiz(g, SL + 6, ST + H - 16, true, mx, my);
        g.m_280056_(this.f_96547_, once, SL + 22, ST + H - 14, SOLUK, false);
        okCiz(g, SL + W - 20, ST + H - 16, false, mx, my);
        g.m_280056_(this.f_96547_, sonra, SL + W - 24 - this.f_96547_.m_92895_(sonra), ST + H - 14, SOLUK, false);
        String no = (kahraman + 1) + " / " + l.size();
        g.m_280056_(this.f_96547_, no, SL + SAYFA - 8 - this.f_96547_.m_92895_(no), ST + H - 14, 0xFFA08860, false);
        return ipucu;
    }

    /** Köşe süslü çerçeveli madalyon; içi halka halka sönen renkle. */
    private void madalyon(GuiGraphics g, int x, int y, int w, int h, int renk) {
        // Layers from the outside in: darkened frame, cream band, translucent hero colour, then a
        // dark core.
        g.m_280509_(x, y, x + w, y + h, koyulas(renk));
        g.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, 0xFFE8D7AE);
        g.m_280509_(x + 3, y + 3, x + w - 3, y + h - 3, (renk & 0xFFFFFF) | 0xA0000000);
        g.m_280509_(x + 4, y + 4, x + w - 4, y + h - 4, 0xFF2A1E14);
        // halka halka sönen ışık
        for (int i = 0; i < 6; i++) {
            // Six nested squares, each inset 4 pixels further, with alpha 24, 21, 18, 15, 12 and
            // 9. They overlap, so the colour is densest in the middle.
            int a = 24 - i * 3;
            if (a <= 0) break;
            g.m_280509_(x + 10 + i * 4, y + 10 + i * 4, x + w - 10 - i * 4, y + h - 10 - i * 4,
                    (a << 24) | (renk & 0xFFFFFF));
        }
        // köşe armatürü
        for (int[] k : new int[][] { { x - 1, y - 1 }, { x + w - 4, y - 1 }, { x - 1, y + h - 4 }, { x + w - 4, y + h - 4 } }) {
            // Corner pieces start one pixel outside the frame so they overhang its edge.
            g.m_280509_(k[0], k[1], k[0] + 5, k[1] + 5, ALTIN);
            g.m_280509_(k[0] + 1, k[1] + 1, k[0] + 4, k[1] + 4, 0xFFB07A20);
        }
    }

    /** Bir yetenek kartı: tuş etiketi + başlık + bekleme + satırlar; altta noktalı ayraç. */
    private void kartCiz(GuiGraphics g, Kart k, int x, int y, int gen, int renk) {
        // "nasil" and "pasif" cards get the muted label colour; ability cards use the darkened
        // hero colour.
        boolean ozel = k.tus().equals("nasil") || k.tus().equals("pasif");
        int muhur = ozel ? SOLUK : koyulas(renk);
        // etiket kutusu: Nasıl/Pasif soluk, tuşlar kahramanın renginde
        int bw = Math.max(13, this.f_96547_.m_92895_(k.etiket()) + 6);
        // The label box is at least 13 pixels wide, so single-character labels still get a
        // square-ish badge.
        g.m_280509_(x, y, x + bw, y + 11, muhur);
        g.m_280509_(x + 1, y + 1, x + bw - 1, y + 2, 0x40FFFFFF); // üst parlaklık
        g.m_280509_(x, y + 10, x + bw, y + 11, 0x50000000);
        g.m_280056_(this.f_96547_, k.etiket(), x + (bw - this.f_96547_.m_92895_(k.etiket())) / 2,
                y + 2, 0xFFFFF4DC, false);
        // The title is shortened to leave room for the label, a 10-pixel gap and the right-aligned
        // cooldown. An empty cooldown measures 0 and leaves the title more room.
        int bek = this.f_96547_.m_92895_(k.bekleme());
        g.m_280056_(this.f_96547_, kisalt(k.ad(), gen - bw - 10 - bek),
                x + bw + 5, y + 2, MUREKKEP, false);
        if (bek > 0) g.m_280056_(this.f_96547_, k.bekleme(), x + gen - bek, y + 2, SOLUK, false);
        // açıklama
        int sy = y + 14;
        for (FormattedCharSequence s : k.satirlar()) {
            g.m_280649_(this.f_96547_, s, x + 1, sy, 0xFF4E3C28, false);
            sy += 9;
        }
        // noktalı ayraç
        for (int d = x; d < x + gen; d += 3) g.m_280509_(d, y + k.yukseklik() - 3, d + 1, y + k.yukseklik() - 2, 0x40603000);
    }

    /** Tarif: 3×3 ızgara + büyük sonuç kutusu; üstünde masa/tezgâh başlığı. Tarif yoksa "bulunur" notu. */
    private ItemStack tarifCiz(GuiGraphics g, int x, int y, int mx, int my, ItemStack esya, int renk, int gen) {
        // Returns the hovered ingredient or result. With no recipe, a wrapped note at least 40
        // pixels wide is drawn instead and nothing is hoverable.
        ItemStack ipucu = ItemStack.f_41583_;
        Tarif t = tarif(esya.m_41720_());
        if (t == null) {
            for (FormattedCharSequence s : this.f_96547_.m_92923_(Component.m_237115_("rehber2.evsaria.bulunur"), Math.max(40, gen))) {
                g.m_280649_(this.f_96547_, s, x, y, SOLUK, false);
                y += 9;
            }
            return ipucu;
        }
        g.m_280614_(this.f_96547_, Component.m_237115_(t.tezgah() ? "rehber2.evsaria.tezgah" : "rehber2.evsaria.masa"),
                x, y, koyulas(renk), false);
        // Grid cells are 15 pixels and the grid starts 10 pixels below the header. malzemeyeGit
        // repeats both numbers for clicks.
        int gy = y + 10, boy = 15;
        long zaman = System.currentTimeMillis() / 1000;
        PoseStack ps = g.m_280168_();
        for (int i = 0; i < 9; i++) {
            int sx = x + (i % 3) * boy, sy = gy + (i / 3) * boy;
            kagitYuva(g, sx, sy, boy);
            Ingredient ing = t.izgara()[i];
            if (ing == null || ing.m_43947_()) continue;
            ItemStack[] secenek = ing.m_43908_();
            if (secenek.length == 0) continue;
            // Ingredients that accept several items cycle once per second: wall-clock seconds
            // modulo the option count. With 3 options at second 100, option 1 is shown.
            ItemStack s = secenek[(int) (zaman % secenek.length)];
            ps.m_85836_();
            ps.m_252880_(sx + 1.5f, sy + 1.5f, 0);
            ps.m_85841_(0.75f, 0.75f, 1f);
            g.m_280480_(s, 0, 0);
            ps.m_85849_();
            if (icinde(mx, my, sx, sy, boy, boy)) ipucu = s;
        }
        // The arrow and the 19-pixel result slot sit to the right of the grid, next to its middle
        // row.
        int ox = x + 3 * boy + 3, oy = gy + boy + 3;
        g.m_280056_(this.f_96547_, "\u2192", ox, oy, SOLUK, false);
        int rx = ox + 10, ry = gy + boy - 2;
        kagitYuva(g, rx, ry, 19);
        g.m_280480_(t.sonuc(), rx + 2, ry + 2);
        // Draws the result's decorations, such as stack count, over the icon.
        g.m_280370_(this.f_96547_, t.sonuc(), rx + 2, ry + 2);
        if (icinde(mx, my, rx, ry, 19, 19)) ipucu = t.sonuc();
        return ipucu;
    }

    /** Tarif ızgarası için kâğıt zeminli yuva. */
    private void kagitYuva(GuiGraphics g, int x, int y, int boy) {
        g.m_280509_(x, y, x + boy, y + boy, 0xFF9A7A50);     // kararmış kâğıt kenarı
        g.m_280509_(x + 1, y + 1, x + boy - 1, y + boy - 1, 0xFFE0CFA4); // krem zemin
    }

    /** Dünya sayfaları: solda bilgi listesi, sağda seçilen sayfanın metni. */
    private ItemStack dunya(GuiGraphics g, int mx, int my, float pt) {
        // Returns the hovered item for a tooltip; a recipe slot wins over the medallion, as on the
        // hero page.
        ItemStack ipucu = ItemStack.f_41583_;
        java.util.List<Bilgi> l = bilgiler();
        Bilgi bl = l.get(bilgi);

        int x0 = SL + 18;
        Component bas = Component.m_237115_("rehber4.evsaria.dunya_baslik");
        g.m_280614_(this.f_96547_, bas, x0, ST + 13, 0xFF6A2A10, false);
        g.m_280509_(x0, ST + 23, SL + SAYFA - 18, ST + 24, 0xFFB08850);

        for (int i = 0; i < l.size(); i++) {
            int y = ST + 30 + i * 15;
            boolean secili = i == bilgi;
            // Rows are 15 pixels apart from ST + 30. The click handler tests the same 156×14 box
            // from the same corner.
            boolean u = icinde(mx, my, x0 - 2, y - 2, 156, 14);
            if (secili || u) g.m_280509_(x0 - 2, y - 2, SL + SAYFA - 16, y + 11,
                    (l.get(i).renk() & 0xFFFFFF) | (secili ? 0x50000000 : 0x28000000));
            ItemStack ik = new ItemStack(l.get(i).esyalar().get(0).get());
            PoseStack ps = g.m_280168_();
            ps.m_85836_();
            ps.m_252880_(x0, y - 1, 0);
            ps.m_85841_(0.75f, 0.75f, 1f);
            g.m_280480_(ik, 0, 0);
            ps.m_85849_();
            g.m_280614_(this.f_96547_, Component.m_237115_("rehber2.evsaria.bolum." + l.get(i).id()),
                    x0 + 16, y + 1, secili ? MUREKKEP : SOLUK, false);
        }

        // seçilen bilginin döner eşyası
        int vy = ST + 30 + l.size() * 15 + 6;
        // The spinning item starts 6 pixels below the last row. Its size is the space left above
        // the footer, capped at 64, and the block is skipped at 30 or less. With five topics, vy =
        // ST + 111 and mg = min(64, 99) = 64.
        int mg = Math.min(64, ST + H - 22 - vy);
        if (mg > 30) {
            ItemStack gosterilen = new ItemStack(bl.esyalar().get(Math.min(esya, bl.esyalar().size() - 1)).get());
            madalyon(g, x0, vy, mg, mg, bl.renk());
            aci += pt * 2f;
            // The model is scaled to half the medallion size, so it shrinks with the medallion.
            ucBoyutlu(g, gosterilen, x0 + mg / 2, vy + mg / 2 + 2, mg * 0.5f, aci);
            if (icinde(mx, my, x0, vy, mg, mg)) ipucu = gosterilen;

            int tx = x0 + mg + 8, tw = SL + SAYFA - 16 - tx;
            g.m_280056_(this.f_96547_, kisalt(gosterilen.m_41786_().getString(), tw), tx, vy, MUREKKEP, false);
            if (bl.esyalar().size() > 1)
                g.m_280056_(this.f_96547_, (esya + 1) + "/" + bl.esyalar().size(), tx, vy + 10, SOLUK, false);
            ItemStack t = tarifCiz(g, tx, vy + 21, mx, my, gosterilen, bl.renk(), tw);
            if (!t.m_41619_()) ipucu = t;
        }

        // sağ: bilgi sayfasının metni (kaydırılabilir)
        int rx = SL + SAYFA + 16;
        Component bb = Component.m_237115_("rehber2.evsaria.bolum." + bl.id());
        g.m_280614_(this.f_96547_, bb, rx, ST + 13, koyulas(bl.renk()), false);
        g.m_280509_(rx, ST + 23, SL + W - 16, ST + 24, (bl.renk() & 0xFFFFFF) | 0x90000000);
        int ty = ST + 29, yuk = 181;
        // 181 / 9 gives 20 visible lines, so text of 20 lines or fewer cannot scroll.
        int gorunur = yuk / 9;
        int maxKay = Math.max(0, this.bilgiSatirlari.size() - gorunur);
        this.bilgiKay = Mth.m_14045_(this.bilgiKay, 0, maxKay);
        for (int i = 0; i < gorunur && i + this.bilgiKay < this.bilgiSatirlari.size(); i++)
            g.m_280649_(this.f_96547_, this.bilgiSatirlari.get(i + this.bilgiKay), rx, ty + i * 9, 0xFF4E3C28, false);
        if (maxKay > 0) { // kaydırma çubuğu — yalnız metin taşınca
            int cx = SL + W - 9;
            g.m_280509_(cx, ty, cx + 1, ty + yuk, 0x30603000);
            // Thumb height is the visible share of the lines, at least 10 pixels, and its top
            // moves linearly from 0 to maxKay.
            int tt = Math.max(10, yuk * gorunur / this.bilgiSatirlari.size());
            g.m_280509_(cx - 1, ty + (yuk - tt) * this.bilgiKay / maxKay, cx + 2,
                    ty + (yuk - tt) * this.bilgiKay / maxKay + tt, koyulas(bl.renk()));
        }

        // alt not
        Component ip = Component.m_237115_("rehber3.evsaria.ipucu_bilgi");
        g.m_280614_(this.f_96547_, ip, SL + SAYFA + (SAYFA - this.f_96547_.m_92852_(ip)) / 2, ST + H - 14, 0xFFA08860, false);
        return ipucu;
    }

    /** Yetenek kartı açıklamalarının satır kaydırma genişliği. */
    private static final int KART_GEN = 150;

    /** Bir rengi metinde okunaklı tutmak için koyulaştır (parşömen üstünde seçilsin). */
    private static int koyulas(int c) {
        // Drops alpha and splits the colour into its three 8-bit channels.
        int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
        // Luma with weights 0.30, 0.59 and 0.11. Colours brighter than 0.45 are scaled down to
        // that luma, and every channel keeps at most 78%. 0xFFF0C050 has luma about 0.761, factor
        // 0.45 / 0.761 ≈ 0.591, result 0xFF8D712F (141, 113, 47). Darker colours use 0.78; alpha
        // is forced opaque.
        float l = (0.30f * r + 0.59f * g + 0.11f * b) / 255f;
        float k = l > 0.45f ? 0.45f / l : 1f;
        k = Math.min(k, 0.78f);
        return 0xFF000000 | ((int) (r * k) << 16) | ((int) (g * k) << 8) | (int) (b * k);
    }

    /** Bir eşyayı hafif öne eğik, y ekseninde dönen 3B duruşta çizer. */
    private void ucBoyutlu(GuiGraphics g, ItemStack s, int cx, int cy, float boyut, float derece) {
        Minecraft mc = Minecraft.m_91087_();
        PoseStack ps = g.m_280168_();
        ps.m_85836_();
        // z 150 lifts the model above the medallion drawn beneath it.
        ps.m_252880_(cx, cy, 150);
        // Y is negated because GUI y grows downward; without it the model would be drawn upside
        // down. The model is tilted −18° about X, then spun about Y by derece.
        ps.m_85841_(boyut, -boyut, boyut);
        ps.m_252781_(Axis.f_252529_.m_252977_(-18f));
        ps.m_252781_(Axis.f_252436_.m_252977_(derece));
        // The calls around the model render separate it from the surrounding 2D drawing and switch
        // the lighting for the model, then back.
        g.m_280262_();
        Lighting.m_166384_();
        mc.m_91291_().m_115143_(s, ItemDisplayContext.NONE, false, ps, g.m_280091_(),
                15728880, OverlayTexture.f_118083_,
                mc.m_91291_().m_174264_(s, mc.f_91073_, mc.f_91074_, 0));
        g.m_280262_();
        Lighting.m_84931_();
        ps.m_85849_();
    }

    // ── yardımcılar ───────────────────────────────────────────────────────

    private static boolean icinde(double mx, double my, int x, int y, int w, int h) {
        // Half-open test: the left and top edges are inside, x + w and y + h are not.
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    private String kisalt(String s, int max) {
        // Text that fits is returned unchanged. Otherwise it is cut to the width left after an
        // ellipsis, and the ellipsis is appended; a max below the ellipsis width cuts to nothing.
        if (this.f_96547_.m_92895_(s) <= max) return s;
        return this.f_96547_.m_92834_(s, Math.max(0, max - this.f_96547_.m_92895_("\u2026"))) + "\u2026";
    }

    /** Bir yetenek kartı: tuş, etiket, ad, bekleme, sarılmış satırlar ve toplam yükseklik. */
    private record Kart(String tus, String etiket, String ad, String bekleme,
                        List<FormattedCharSequence> satirlar, int yukseklik) {}

    /** Bir tarif: malzemelerin 3×3 yerleşimi + sonuç + tezgâh tarifi olup olmadığı. */
    private record Tarif(Ingredient[] izgara, ItemStack sonuc, boolean tezgah) {}

    private Tarif tarif(Item item) {
        // The first lookup per item scans recipes; later lookups return the cached result.
        return tarifOnbellek.computeIfAbsent(item, this::tarifBul);
    }

    private Tarif tarifBul(Item item) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a client level there are no recipes to scan, so no recipe is reported.
        if (mc.f_91073_ == null) return null;
        Recipe<?> bulunan = null;
        // Scans every recipe the client level knows for one whose result is this item.
        for (Recipe<?> r : mc.f_91073_.m_7465_().m_44051_()) {
            ItemStack out;
            // A recipe whose result throws is skipped rather than ending the scan.
            try { out = r.m_8043_(mc.f_91073_.m_9598_()); } catch (Exception e) { continue; }
            if (out == null || !out.m_150930_(item)) continue;
            // A TezgahTarifi match ends the scan at once. Otherwise the first match of type
            // RecipeType.f_44107_ is kept, and matches of other types are ignored.
            if (r instanceof TezgahTarifi) { bulunan = r; break; } // tezgâh tarifi baskın
            if (bulunan == null && r.m_6671_() == RecipeType.f_44107_) bulunan = r;
        }
        if (bulunan == null) return null;

        Ingredient[] izgara = new Ingredient[9];
        NonNullList<Ingredient> m = bulunan.m_7527_();
        // Ingredients come row-major at the recipe's width and are re-indexed into a fixed 3-wide
        // grid. Width 2, ingredient 3 lands at row 1, column 1, slot 4. Other recipes keep width 3
        // and fill the rows in order.
        int en = 3;
        if (bulunan instanceof TezgahTarifi tt) en = tt.en();
        else if (bulunan instanceof ShapedRecipe sr) en = sr.m_44220_();
        // Anything outside the 3×3 area is dropped. Unfilled slots stay null, which tarifCiz and
        // malzemeyeGit both skip.
        for (int i = 0; i < m.size() && i < 9; i++) {
            int satir = i / en, sutun = i % en;
            if (satir >= 3 || sutun >= 3) continue;
            izgara[satir * 3 + sutun] = m.get(i);
        }
        return new Tarif(izgara, bulunan.m_8043_(mc.f_91073_.m_9598_()).m_41777_(),
                bulunan instanceof TezgahTarifi);
    }

    /** Tarifteki bir malzemeye tıklayınca onu içeren kahraman/bilgiye zıpla. Zıpladıysa true. */
    private boolean malzemeyeGit(int x, int y, double mx, double my, Item esyaI) {
        // x and y must be the same origin passed to tarifCiz, because the slot geometry is
        // recomputed here rather than shared.
        Tarif t = tarif(esyaI);
        if (t == null) return false;
        // Same 10-pixel header offset and 15-pixel cell size as tarifCiz.
        int gy = y + 10, boy = 15;
        long zaman = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 9; i++) {
            Ingredient ing = t.izgara()[i];
            if (ing == null || ing.m_43947_()) continue;
            if (!icinde(mx, my, x + (i % 3) * boy, gy + (i / 3) * boy, boy, boy)) continue;
            ItemStack[] secenek = ing.m_43908_();
            if (secenek.length == 0) continue;
            // Uses the option shown in the current second, so the jump matches what was drawn
            // unless the second rolls over between frame and click.
            Item hedef = secenek[(int) (zaman % secenek.length)].m_41720_();
            java.util.List<Kahraman> l = kahramanlar();
            for (int k = 0; k < l.size(); k++)
                for (int e = 0; e < l.get(k).esyalar().size(); e++)
                    if (l.get(k).esyalar().get(e).get() == hedef) {
                        // Heroes are searched first, in list order, so an item listed under both a
                        // hero and a topic opens the hero. esya is set after kahramanAc, which
                        // resets it to 0, so the clicked item ends up in the medallion.
                        kahramanAc(k); this.esya = e; return true;
                    }
            java.util.List<Bilgi> b = bilgiler();
            for (int k = 0; k < b.size(); k++)
                for (int e = 0; e < b.get(k).esyalar().size(); e++)
                    if (b.get(k).esyalar().get(e).get() == hedef) {
                        // Switches to the world view without animation, then bilgiAc rebuilds the
                        // text and plays a single flip.
                        gorunumAyarla(Gorunum.DUNYA, false); bilgiAc(k); this.esya = e; return true;
                    }
        }
        return false;
    }

    // ── girdi ─────────────────────────────────────────────────────────────

    @Override
    public boolean m_6375_(double mx, double my, int tus) {
        // sekme şeritleri önce denetlenir
        for (int i = 0; i < 2; i++) {
            // Tabs are checked first in every view. Clicking the active tab is consumed without
            // action; tab 0 from a hero page counts as a change and returns to the list.
            int[] r = sekmeYeri(i);
            if (icinde(mx, my, r[0], r[1], r[2], r[3] + 4)) {
                Gorunum h = i == 0 ? Gorunum.ICINDEKILER : Gorunum.DUNYA;
                if (h != this.gorunum) { this.esya = 0; gorunumAyarla(h, true); }
                return true;
            }
        }
        // Button 1, the right mouse button, on a hero page returns to the list.
        if (tus == 1 && this.gorunum == Gorunum.KAHRAMAN) {
            gorunumAyarla(Gorunum.ICINDEKILER, true);
            return true;
        }
        switch (this.gorunum) {
            case ICINDEKILER -> {
                // filtre şeridi
                int x = SL + 18, y = ST + 69;
                for (String s : SINIFLAR) {
                    int w = this.f_96547_.m_92852_(Component.m_237115_("rehber4.evsaria.sinif." + s)) + 8;
                    // Repeats the drawing loop's wrap rule. Choosing a class goes back to page 0
                    // and refilters.
                    if (x + w > SL + SAYFA - 16) { x = SL + 18; y += 11; }
                    if (icinde(mx, my, x, y, w, 10)) {
                        sonSinif = s;
                        this.sayfa = 0;
                        suz();
                        Minecraft.m_91087_().m_91106_().m_120367_(
                                SimpleSoundInstance.m_119755_(SoundEvents.f_12490_.m_203334_(), 1.4f, 0.4f));
                        return true;
                    }
                    x += w + 3;
                }
                // The page arrow regions are 18×16, a little larger than the drawn arrows, and
                // follow the same previous/next guards.
                if (this.sayfa > 0 && icinde(mx, my, SL + 4, ST + H - 18, 18, 16)) {
                    this.sayfa--; sonSayfa = this.sayfa; cevir(-1); return true;
                }
                if (this.sayfa < sayfaSayisi() - 1 && icinde(mx, my, SL + W - 22, ST + H - 18, 18, 16)) {
                    this.sayfa++; sonSayfa = this.sayfa; cevir(1); return true;
                }
                int bas = this.sayfa * sayfaBasina();
                for (int n = 0; n < sayfaBasina() && bas + n < this.suzulmus.size(); n++) {
                    int[] r = girisYeri(n);
                    if (icinde(mx, my, r[0] - 2, r[1] - 2, 160, SATIR)) {
                        kahramanAc(this.suzulmus.get(bas + n));
                        return true;
                    }
                }
            }
            case KAHRAMAN -> {
                Kahraman k = kahramanlar().get(kahraman);
                // Each footer region is 90 pixels from its side and covers both the arrow and the
                // neighbour's name.
                if (icinde(mx, my, SL + 4, ST + H - 18, 90, 16)) { kahramanAc(kahraman - 1); return true; }
                if (icinde(mx, my, SL + W - 94, ST + H - 18, 90, 16)) { kahramanAc(kahraman + 1); return true; }
                // madalyon/eşya döndürme + malzeme zıpla
                int[] m = madalyonYeri();
                if (k.esyalar().size() > 1) {
                    // The two 18×14 regions under the medallion step backward and forward;
                    // clicking the medallion itself steps forward.
                    if (icinde(mx, my, m[0], m[1] + m[2], 18, 14)) { esyaDegis(-1, k.esyalar().size()); return true; }
                    if (icinde(mx, my, m[0] + m[2] - 18, m[1] + m[2], 18, 14)) { esyaDegis(1, k.esyalar().size()); return true; }
                    if (icinde(mx, my, m[0], m[1], m[2], m[2])) { esyaDegis(1, k.esyalar().size()); return true; }
                }
                Item gos = k.esyalar().get(Math.min(esya, k.esyalar().size() - 1)).get();
                // The recipe origin equals tx and my0 + 32 used by kahramanSayfasi, so ingredient
                // clicks line up with the drawn slots.
                if (malzemeyeGit(m[0] + m[2] + 8, m[1] + 32, mx, my, gos)) return true;
            }
            case DUNYA -> {
                java.util.List<Bilgi> l = bilgiler();
                for (int i = 0; i < l.size(); i++)
                    if (icinde(mx, my, SL + 16, ST + 28 + i * 15, 156, 14)) {
                        // Clicking the selected topic is consumed without reloading, so its scroll
                        // and item stay as they are.
                        if (i != bilgi) bilgiAc(i);
                        return true;
                    }
                Bilgi bl = l.get(bilgi);
                int vy = ST + 30 + l.size() * 15 + 6;
                int mg = Math.min(64, ST + H - 22 - vy);
                // The medallion size is recomputed the same way as in dunya(); a click cycles
                // forward only when the topic has more than one item.
                if (bl.esyalar().size() > 1 && icinde(mx, my, SL + 18, vy, mg, mg)) {
                    esyaDegis(1, bl.esyalar().size());
                    return true;
                }
                Item gos = bl.esyalar().get(Math.min(esya, bl.esyalar().size() - 1)).get();
                if (malzemeyeGit(SL + 18 + mg + 8, vy + 21, mx, my, gos)) return true;
            }
        }
        // Unhandled clicks go to super, so widgets such as the search box still receive them.
        return super.m_6375_(mx, my, tus);
    }

    /** Kahraman sayfasındaki madalyonun {x,y,boyut} yeri — hem çiziminde hem tıklamada aynı kullanılır. */
    private int[] madalyonYeri() {
        // Mirrors the y in kahramanSayfasi: ST + 41, 9 pixels per shown lore line (at most 3),
        // plus 3.
        int y = ST + 41 + Math.min(3, this.hikaye.size()) * 9 + 3;
        return new int[] { SL + 16, y, 74 };
    }

    private void esyaDegis(int d, int n) {
        // floorMod wraps both ways: stepping −1 from 0 gives n − 1.
        this.esya = Math.floorMod(esya + d, n);
        Minecraft.m_91087_().m_91106_().m_120367_(SimpleSoundInstance.m_119752_(SoundEvents.f_11713_, 1.3f));
    }

    @Override
    public boolean m_6050_(double mx, double my, double d) {
        // Only the sign of the wheel delta is used, so every notch moves by a fixed step.
        int s = (int) Math.signum(d);
        switch (this.gorunum) {
            case ICINDEKILER -> {
                // Scrolling up, a positive sign, moves to the previous page with a backward flip.
                // Targets outside the page range are ignored.
                int y = this.sayfa - s;
                if (y >= 0 && y < sayfaSayisi() && y != this.sayfa) {
                    this.sayfa = y; sonSayfa = this.sayfa; cevir(-s);
                }
            }
            // 14 pixels per notch; kahramanSayfasi clamps the result on the next frame.
            case KAHRAMAN -> this.detayKay -= s * 14;
            case DUNYA -> {
                // The left half switches topics with wrap-around; the right half scrolls the text
                // 3 lines per notch.
                if (mx < SL + SAYFA) bilgiAc(bilgi - s);
                else this.bilgiKay -= s * 3;
            }
        }
        return true;
    }

    /**
     * Key codes follow GLFW: 257 and 335 Enter, 256 Escape, 262/263 right/left, 264/265 down/up,
     * 266/267 Page Up/Page Down. While the search box has focus, every key but Enter and Escape
     * skips the handlers below, so arrows and Backspace edit text instead of turning pages. Enter
     * falls through and opens an entry.
     */
    @Override
    public boolean m_7933_(int k, int s, int m) {
        // arama kutusu odaktayken Enter/Esc dışındaki tuşlar doğrudan kutuya gitsin.
        if (gorunum == Gorunum.ICINDEKILER && arama.m_93696_() && k != 257 && k != 256)
            return super.m_7933_(k, s, m);
        switch (this.gorunum) {
            case ICINDEKILER -> {
                if ((k == 257 || k == 335) && !this.suzulmus.isEmpty()) { // Enter → sayfadaki ilk giriş
                    // Picks the first entry of the current page; the Math.min clamp keeps the
                    // index inside the list.
                    kahramanAc(this.suzulmus.get(Math.min(this.suzulmus.size() - 1, this.sayfa * sayfaBasina()))); return true;
                }
                // Left and right arrows turn list pages with the same guards and flip directions
                // as the on-screen arrows.
                if (k == 263 && this.sayfa > 0) { this.sayfa--; sonSayfa = this.sayfa; cevir(-1); return true; }
                if (k == 262 && this.sayfa < sayfaSayisi() - 1) { this.sayfa++; sonSayfa = this.sayfa; cevir(1); return true; }
            }
            case KAHRAMAN -> {
                switch (k) {
                    case 259 -> { gorunumAyarla(Gorunum.ICINDEKILER, true); return true; } // Backspace
                    case 262 -> { kahramanAc(kahraman + 1); return true; }
                    case 263 -> { kahramanAc(kahraman - 1); return true; }
                    case 264 -> { detayKay += 14; return true; } // aşağı ok
                    case 265 -> { detayKay -= 14; return true; } // yukarı ok
                }
            }
            // Reached only on the world view. Up and down switch topics with wrap-around; Page Up
            // and Page Down scroll the text 10 lines, clamped on the next frame.
            default -> {
                switch (k) {
                    case 264 -> { bilgiAc(bilgi + 1); return true; }
                    case 265 -> { bilgiAc(bilgi - 1); return true; }
                    case 266 -> { bilgiKay -= 10; return true; }
                    case 267 -> { bilgiKay += 10; return true; }
                }
            }
        }
        // Unhandled keys, including Escape, go to super.
        return super.m_7933_(k, s, m);
    }

    @Override
    public boolean m_5534_(char c, int m) {
        // listedeyken yazarak aramaya başla — harf/rakam arama kutusuna odaklansın.
        if (gorunum == Gorunum.ICINDEKILER && arama != null && !arama.m_93696_()
                && Character.isLetterOrDigit(c)) {
            // Focus is given before super runs, so super passes this same character to the box and
            // the first letter typed becomes part of the query.
            arama.m_93692_(true);
            this.m_7522_(arama);
        }
        return super.m_5534_(c, m);
    }

    @Override
    public boolean m_7043_() { return false; }
}
