/*
 * Draws the on-screen power panel, which shows the player's active gear and powers along with each
 * ability's key, readiness or remaining cooldown. In the panel modes, ciz makes two passes over
 * bolumler: the first pass has drawing off and only adds up the height, and the second pass draws
 * the sections centred vertically from that height. In strip modes 3 and 4, serit runs bolumler
 * with kayit set, so that baslik and kutu collect groups and boxes into gruplar instead of drawing
 * them, and then lays those out as horizontal rows. The section methods share static state (g,
 * font, px, pt, ciz, kayit and the box-row trackers), which ciz or serit set up first, so these
 * methods are only meaningful when called from those two. The chosen mode persists as a number in
 * a config-directory file.
 */
package com.evsaria.client;

import com.evsaria.BuyuAsasi;
import com.evsaria.BuyuYetenekleri;
import com.evsaria.DinamoBileklik;
import com.evsaria.FirtinaCekici;
import com.evsaria.FirtinaGucu;
import com.evsaria.GelgitZirhi;
import com.evsaria.Guvenli;
import com.evsaria.MarkIIYetenekleri;
import com.evsaria.MarkYetenekleri;
import com.evsaria.ModEffects;
import com.evsaria.ModItems;
import com.evsaria.MucitZirhi;
import com.evsaria.OfkeSistemi;
import com.evsaria.entity.DonenKalkanEntity;
import com.evsaria.entity.GelgitMizragiEntity;
import com.evsaria.guc.BekciGucu;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.TaklitciGucu;
import com.evsaria.guc.obur.Lezzet;
import com.evsaria.guc.obur.Mide;
import com.evsaria.guc.obur.Tat;
import com.evsaria.item.ZehraPenceItem;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Ekrandaki güç paneli: etkin güçlerin yeteneklerini ve durumlarını gösterir.
 */
public class GucHud {

    // -1: henüz dosyadan okunmadı
    public static int mod = -1;

    /**
     * Plain-text file in the config directory that holds the selected mode as a decimal number.
     */
    private static final Path MOD_DOSYASI =
            FMLPaths.CONFIGDIR.get().resolve("evsaria-panel.txt");

    /** Paneli modları arasında döndürür ve seçimi kaydeder. */
    public static int sonrakiMod() {
        // Cycle order is 0 → 5 → 3 → 4 → 1 → 2 → 0; the default branch catches 2 and any other
        // value, so the cycle restarts at 0.
        mod = switch (mod()) {
            case 0 -> 5;
            case 5 -> 3;
            case 3 -> 4;
            case 4 -> 1;
            case 1 -> 2;
            default -> 0;
        };
        // A failed write is ignored, so the new mode still applies for this session but is not
        // restored next launch.
        try {
            Files.writeString(MOD_DOSYASI, String.valueOf(mod));
        } catch (Exception ignored) {
        }
        return mod;
    }

    /**
     * Loads the mode lazily on first use, with -1 as the not-yet-loaded marker. A missing file or
     * unparsable text leaves 0, and floorMod folds any integer into 0..5, for example 7 → 1 and -1
     * → 5.
     */
    public static int mod() {
        if (mod < 0) {
            mod = 0;
            try {
                if (Files.exists(MOD_DOSYASI)) {
                    mod = Math.floorMod(
                            Integer.parseInt(Files.readString(MOD_DOSYASI).trim()), 6);
                }
            } catch (Exception ignored) {
            }
        }
        return mod;
    }

    /** Panelin çizdiği son alt ve sağ kenar (dışa konumlanmak için). */
    public static int sonAlt = 0, sagKenar = 0;

    // Panel ölçüleri
    private static final int GENISLIK = 118;
    /**
     * Height of one row; a header advances 11 instead, one pixel more.
     */
    private static final int SATIR = 10;
    private static final int PAD = 5;

    /**
     * Colours are ARGB with full alpha; satir and kutuCiz pick among them by status.
     */
    private static final int YAZI = 0xFFFFFFFF;
    private static final int SILIK = 0xFFAAAAAA;
    private static final int YESIL = 0xFF55FF55;
    private static final int CAMGOBEGI = 0xFF55FFFF;
    private static final int KIRMIZI = 0xFFFF5555;
    private static final int SARI = 0xFFFFFF55;
    /** Tuş harflerinin rengi. */
    private static final int ALTIN = 0xFFFFAA00;
    /**
     * Translucent black backgrounds, with the header background darker than the row background.
     */
    private static final int BASLIK_ZEMIN = 0x66000000;
    private static final int SATIR_ZEMIN = 0x4C000000;

    /**
     * Row and box statuses; satir and kutuCiz map each one to a symbol or frame colour, and any
     * other value falls into their default grey branch.
     */
    private static final int HAZIR = 0, BEKLIYOR = 1, AKTIF = 2, AZ = 3, IKINCI = 4;

    /**
     * Shared frame state. When ciz is false, the section methods only advance y and draw nothing,
     * and that is how the measuring pass works.
     */
    private static boolean ciz;
    private static GuiGraphics g;
    private static net.minecraft.client.gui.Font font;
    private static int px;
    /**
     * Partial tick of the current frame, passed on to the power's hudOran and hudRenk for smooth
     * values.
     */
    private static float pt;

    /** Kayıt sırasında ya da modlar 0 ve 5'te tuşlu satırlar kutu olarak çizilir. */
    private static boolean kompakt() {
        // While recording, every keyed row becomes a box, so that serit gets Kutu entries for
        // them.
        return kayit || mod() == 0 || mod() == 5;
    }

    /**
     * Overlay entry point. It stores the partial tick and runs the drawing through
     * Guvenli.calistir under the "HUD" label with the local player.
     */
    public static final IGuiOverlay HUD = (gui, grafik, partialTick, ekranGen, ekranYuk) ->
            Guvenli.calistir("HUD", Minecraft.m_91087_().f_91074_, () -> {
        // Must be set before ciz, because yeniGuc reads pt while drawing.
        pt = partialTick;
        ciz(grafik);
    });

    private static void ciz(GuiGraphics grafik) {
        Minecraft mc = Minecraft.m_91087_();
        Player p = mc.f_91074_;
        // Mode 2 hides the panel, as does having no player or having either of the two option
        // flags set; sonAlt is zeroed so that nothing is placed relative to a panel that isn't
        // there.
        if (mod() == 2 || p == null || mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_) {
            sonAlt = 0; return;
        }
        g = grafik;
        font = mc.f_91062_;
        // Strip modes skip the side panel completely and leave sonAlt and sagKenar to serit.
        if (mod() == 3 || mod() == 4) { serit(mc, p); return; }
        // Mode 5 anchors the panel to the right edge with a 2-pixel margin; for example, a
        // 427-pixel-wide screen gives px = 427 - 118 - 2 = 307.
        px = mod() == 5 ? mc.m_91268_().m_85445_() - GENISLIK - 2 : 2;

        ciz = false;
        // Measuring pass starting at y = 0, so the returned end y equals the total panel height.
        int son = bolumler(mc, p, 0);
        if (son < 0) { sonAlt = 0; sagKenar = 0; return; } // gösterilecek bölüm yok
        // Centres the panel and raises it by one row, but never above y = 4; for example, screen
        // height 240 and height 100 give (240 - 100) / 2 - 10 = 60.
        int y = Math.max(4, (mc.m_91268_().m_85446_() - son) / 2 - SATIR);
        ciz = true;
        sonAlt = bolumler(mc, p, y);
        // Other code reads these public edges to place things beside or below the panel; mode 5
        // zeroes both because the panel then sits on the right.
        sagKenar = mod() == 5 ? 0 : px + GENISLIK;
        if (mod() == 5) sonAlt = 0;
    }

    // --- Alt şerit (modlar 3 ve 4) ---

    /** Şeritte çizilecek bir kutunun verisi. */
    private record Kutu(KeyMapping tus, int durum, int kalan, int toplam) {}

    /** Şeritte bir bölüm: başlığı, sağ bilgisi, çubuğu ve kutuları. */
    private record Grup(net.minecraft.network.chat.Component ad, int renk,
                                net.minecraft.network.chat.Component sag,
                                float oran, int cubukRengi, List<Kutu> kutular) {}

    /**
     * Filled only while kayit is set; cleared at the start of every serit call.
     */
    private static final List<Grup> gruplar = new java.util.ArrayList<>();

    private static final int KUTU = 18;   // kenar
    /**
     * Gap between neighbouring boxes; together with KUTU it gives the 19-pixel step used by kutu.
     */
    private static final int KUTU_ARA = 1;

    /** Bölümler yalnız şerit için kaydediliyor mu. */
    private static boolean kayit;

    /**
     * Bölümleri kaydedip her grubu yatay bir kutu şeridi olarak ekranın ortasına çizer;
     * başlık, sağ bilgi ve çubuk korunur.
     */
    private static void serit(Minecraft mc, Player p) {
        // Recording pass: bolumler runs with drawing off, and baslik and kutu append to gruplar.
        // Resetting kayit in finally keeps an exception from leaving recording on, which would
        // otherwise force compact rows in later frames.
        gruplar.clear();
        kayit = true;
        ciz = false; px = 2; // yalnız kaydet, çizme
        try { bolumler(mc, p, 0); } finally { kayit = false; }
        sonAlt = 0; sagKenar = 0;

        // Yalnızca kutusu olan grupları göster.
        gruplar.removeIf(gr -> gr.kutular().isEmpty());
        // Groups made only of unkeyed rows or bars have been dropped, so nothing is drawn if no
        // keyed ability is active.
        if (gruplar.isEmpty()) return;

        int en = mc.m_91268_().m_85445_(), boy = mc.m_91268_().m_85446_();
        boolean nisan = mod() == 4;
        // Aim mode (4) draws boxes at 0.6 scale with a step of 18 + 1 + 1 = 20; mode 3 draws full
        // size with a step of 21.
        float olcek = nisan ? 0.6F : 1.0F;
        // The extra 1 or 2 pixels widen the gap beyond KUTU_ARA to separate boxes in the strip.
        int adim = KUTU + KUTU_ARA + (nisan ? 1 : 2);

        // Nişan modunda nişangahın altından aşağı, öbür modda ekranın altından yukarı dizilir.
        int y = nisan ? boy / 2 + 12 : boy - 104;
        // Aim mode starts 12 pixels below the screen centre and moves down; mode 3 starts 104
        // pixels above the bottom and moves upward group by group.
        for (Grup gr : gruplar) {
            int n = gr.kutular().size();
            // Row width without the trailing gap: 3 boxes at step 21 give 63 - 3 = 60 pixels, and
            // in aim mode 3 boxes give (60 - 2) × 0.6 = 34.8.
            float genislik = (n * adim - (adim - KUTU)) * olcek;
            float x0 = (en - genislik) / 2f;

            // Başlık satırı: ad ve sağ bilgi ortada
            if (!nisan) {
                // Groups opened by kutu without a header have a null name and show only their
                // right-hand text, if any.
                String ad = gr.ad() == null ? "" : gr.ad().getString();
                String yazi = gr.sag() == null ? ad : ad + "  " + gr.sag().getString();
                int yw = font.m_92895_(yazi);
                g.m_280509_((en - yw) / 2 - 3, y - 11, (en + yw) / 2 + 3, y - 1, BASLIK_ZEMIN);
                g.m_280056_(font, ad, (en - yw) / 2, y - 10, 0xFF000000 | gr.renk(), true);
                if (gr.sag() != null) {
                    g.m_280056_(font, gr.sag().getString(), (en - yw) / 2
                            + font.m_92895_(ad + "  "), y - 10, SILIK, true);
                }
            }

            // The matching save and restore around this block keep the offset to x0, y and the
            // scale from affecting later drawing; boxes are then placed at i × adim in local
            // units.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x0, y, 0);
            g.m_280168_().m_85841_(olcek, olcek, 1f);

            for (int i = 0; i < n; i++) {
                Kutu k = gr.kutular().get(i);
                kutuCiz(k.tus(), k.durum(), k.kalan(), k.toplam(), i * adim, 0);
            }
            g.m_280168_().m_85849_();

            // Grubun çubuğu kutuların altında
            int alt = y + Math.round(KUTU * olcek);
            // A negative ratio means the group has no bar; otherwise a thin 2-pixel bar as wide as
            // the box row is filled up to the clamped ratio.
            if (gr.oran() >= 0) {
                int x1 = Math.round(x0), x2 = Math.round(x0 + genislik);
                g.m_280509_(x1, alt + 1, x2, alt + 3, 0xC0101010);
                int dolu = Math.round((x2 - x1) * Math.max(0, Math.min(1, gr.oran())));
                if (dolu > 0) g.m_280509_(x1, alt + 1, x1 + dolu, alt + 3, 0xFF000000 | gr.cubukRengi());
                alt += 3;
            }
            // In mode 3 the next group goes above this one, leaving room for the boxes, the bar if
            // present and its own 16-pixel title; for example, a group with a bar moves up 18 + 3
            // + 16 = 37.
            y = nisan ? alt + 4 : y - (KUTU + (gr.oran() >= 0 ? 3 : 0) + 16);
        }
    }

    /**
     * A row's bottom edge marks the y that kutu returns; a later call arriving with exactly that y
     * joins the same row. MIN_VALUE means no open row.
     */
    private static int kutuSirasiY = Integer.MIN_VALUE; // geçerli kutu sırasının y'si
    private static int kutuSirasiAlt = Integer.MIN_VALUE; // geçerli kutu sırasının alt kenarı
    private static int kutuX; // sıradaki kutunun yatay konumu

    /** Tüm bölümleri sırayla çizer (ya da ölçer); hiçbir bölüm yoksa -1 döner. */
    private static int bolumler(Minecraft mc, Player p, int cy) {
        // Used to detect that no section changed y, which is the signal for an empty panel.
        int bas = cy;
        kutuSirasiAlt = Integer.MIN_VALUE;

        boolean guclu = p.m_21023_(ModEffects.KAHRAMAN_GUCU.get());
        ItemStack kalkan = kalkaniBul(p.m_150109_());
        // Nearby airborne shields are looked up only when none is carried, so a carried shield
        // takes priority.
        DonenKalkanEntity havadaki = kalkan.m_41619_() ? havadakiKalkan(mc, p) : null;
        if (guclu || !kalkan.m_41619_() || havadaki != null) {
            cy = asker(p, guclu, kalkan, havadaki, cy);
        }

        // Mücit takımı — yalnızca takılıysa görünür.
        if (MucitZirhi.gogusMu(p)) {
            // The chest-piece section takes priority; the bracelet shows only when the chest slot
            // is empty.
            cy = dinamo(p, cy);
        } else if (DinamoBileklik.takili(p)
                && p.m_6844_(EquipmentSlot.CHEST).m_41619_()) {
            cy = bileklik(p, cy);
        }

        // Elde fırtına çekici varsa
        ItemStack cekic = FirtinaCekici.eldeki(p);
        // eldeki returns an empty stack when no hammer is held, which skips the section.
        if (!cekic.m_41619_()) cy = tufan(p, cekic, cy);

        if (OfkeSistemi.gucuVar(p)) cy = bazalt(p, cy);

        // Asa eldeyse büyü bölümü
        ItemStack asa = BuyuAsasi.eldeki(p);
        if (!asa.m_41619_()) cy = runa(p, asa, cy);

        // Gelgit takımı takılı ama tam açık değilse kostüm durumu
        if (GelgitZirhi.takiliMi(p) && !GelgitZirhi.tamMi(p)) {
            cy = gelgitKapali(p, cy);
        }

        // Paneldeki güç
        Guc guc = Gucler.paneldeki(p);
        if (guc != null) cy = yeniGuc(p, guc, cy);

        // Ahtapot: kolların açık mı kapalı mı olduğu
        if (guc == Gucler.AHTAPOT) {
            // Starting at cy - 4 pulls this row up into the previous section's 4-pixel trailing
            // gap, and the + 4 restores the gap after it.
            boolean kapali = AhtapotKolCizici.kapaliMi(p);
            cy = satir(ClientSetup.KOSTUM_TUSU,
                    Component.m_237115_(kapali ? "hud.evsaria.kollar_ac" : "hud.evsaria.kollar_topla"),
                    kapali ? HAZIR : AKTIF, -1, cy - 4) + 4;
        }

        // Gelgit: kostüm açık
        if (guc == Gucler.GELGIT) {
            cy = satir(ClientSetup.KOSTUM_TUSU,
                    Component.m_237115_("hud.evsaria.kostum_acik"), AKTIF, -1, cy - 4) + 4;
        }

        // Saplanmış bir gelgit mızrağı varsa dönüş tuşunu hatırlat.
        if (mc.f_91073_ != null && !mc.f_91073_.m_6443_(GelgitMizragiEntity.class,
                p.m_20191_().m_82400_(96), m -> m.m_19749_() == p && m.sapliMi()).isEmpty()) {
            // The header uses the tide power's colour and no bar, and the row below reminds the
            // player of the recall key.
            cy = baslik(Component.m_237115_("item.evsaria.gelgit_mizragi"),
                    0xFF000000 | Gucler.GELGIT.renk, null, 0, -1, 0, cy);
            cy = satir(ClientSetup.KALKAN_TUSU,
                    Component.m_237115_("hud.evsaria.mizrak_sapli"), IKINCI, -1, cy) + 4;
        }

        // Returning -1 tells ciz that there is nothing to show; otherwise the value is the bottom
        // y of the last section.
        return cy == bas ? -1 : cy;
    }

    /** Kahraman gücü ve dönen kalkan bölümü. */
    private static int asker(Player p, boolean guclu, ItemStack kalkan,
                                     DonenKalkanEntity havadaki, int cy) {
        // Local gold colour for this section's headers; it hides the key-letter ALTIN field inside
        // this method.
        final int ALTIN = 0xFFF0C050;

        if (guclu) {
            float can = p.m_21223_(), max = p.m_21233_();
            cy = baslik(Component.m_237115_("hud.evsaria.baslik"), ALTIN,
                    Component.m_237113_(String.format("\u2665 %.0f", can)), 0xFFFF8090,
                    can / max, 0xFFE0405A, cy);
        }

        if (!kalkan.m_41619_() || havadaki != null) {
            // An airborne shield counts as active; otherwise the item cooldown decides between
            // waiting and ready.
            int durum = havadaki != null ? AKTIF
                    : p.m_36335_().m_41519_(ModItems.DONEN_KALKAN.get()) ? BEKLIYOR : HAZIR;

            // Without the hero power, no header has been drawn yet, so a plain header is added
            // above the shield row.
            if (!guclu) {
                cy = baslik(Component.m_237115_("hud.evsaria.baslik"), ALTIN, null, 0, -1, 0, cy);
            }

            // A stuck shield changes the label to include the recall key name and switches to the
            // secondary status.
            Component kalkanAdi = havadaki != null && havadaki.sapliMi()
                    ? Component.m_237110_("hud.evsaria.kalkan_sapli",
                    ClientSetup.KALKAN_TUSU.m_90863_())
                    : Component.m_237115_("item.evsaria.donen_kalkan");
            // The row has no key, so it stays a text row even in compact modes.
            cy = satir(null, kalkanAdi,
                    havadaki != null && havadaki.sapliMi() ? IKINCI : durum, -1, cy);

            // Dayanıklılığı olan kalkanda kalan dayanıklılık çubuğu
            ItemStack k = havadaki != null ? havadaki.m_7846_() : kalkan;
            if (k.m_41763_()) {
                // Remaining durability fraction: damage 25 of max 100 gives 0.75 of the bar.
                float kalan = 1f - (float) k.m_41773_() / k.m_41776_();
                cubuk(cy - 1, kalan, 0xFF2FC4C4);
                cy += 2;
            }
        }
        return cy + 4;
    }

    /** Mücit zırhı bölümü: enerji, kostüm durumu ve Mark'a göre yetenekler. */
    private static int dinamo(Player p, int cy) {
        ItemStack gogus = p.m_6844_(EquipmentSlot.CHEST);
        int enerji = MucitZirhi.enerji(gogus);
        // Energy ratio for the header percentage and bar; below 0.25 the percentage turns red.
        float oran = enerji / (float) MucitZirhi.MAX_ENERJI;

        int mark = MucitZirhi.mark(gogus);
        boolean m2 = mark == 2;
        // Mark 2 uses orange, Mark 3 and above use MarkYetenekleri.renk with full alpha, and Mark
        // 1 or lower uses cyan.
        int renk = m2 ? 0xFFFF6A40 : mark >= 3 ? 0xFF000000 | MarkYetenekleri.renk(mark) : CAMGOBEGI;
        cy = baslik(Component.m_237115_(mark >= 2
                ? "hud.evsaria.mark" + mark + "_baslik"
                : "hud.evsaria.zirh_baslik"),
                renk, yuzde(oran), oran > 0.25f ? renk : KIRMIZI, oran, renk, cy);

        // Kostüm tam açık değilse yalnız açılma/kapanma durumu gösterilir.
        float il = MucitZirhi.ilerleme(gogus, p.m_9236_().m_46467_(), 0f);
        // A progress below 1 means the suit is opening, closing or closed, and only that one
        // status row is shown instead of the abilities.
        if (il < 1f) {
            boolean aciliyor = MucitZirhi.acikMi(gogus);
            cy = satir(ClientSetup.KOSTUM_TUSU,
                    Component.m_237115_(aciliyor ? "hud.evsaria.kostum_aciliyor"
                            : il > 0f ? "hud.evsaria.kostum_kapaniyor"
                            : "hud.evsaria.kostum_kapali"),
                    il > 0f ? AKTIF : HAZIR, -1, cy);
            return cy + 4;
        }

        // Uçuş: uçarken aktif, enerji bitince (yaratıcı dışında) yetersiz.
        boolean ucuyor = p.m_150110_().f_35935_;
        // Flying shows as active; otherwise zero energy outside creative mode shows as
        // insufficient.
        int ucus = ucuyor ? AKTIF
                : enerji <= 0 && !p.m_7500_() ? AZ
                : HAZIR;
        cy = satir(null, Component.m_237115_("hud.evsaria.ucus"), ucus, -1, cy);

        // Mark 3 ve üstü: yetenek maliyetleri Mark'a göre değişir.
        if (mark >= 3) {
            String a = "hud.evsaria.mark" + mark;
            // Costs per Mark for the three abilities: Mark 3 uses 180/150/380, Mark 4 uses
            // 60/220/320, and Mark 5 or higher uses 160/200/420.
            int rm = mark == 3 ? 180 : mark == 4 ? 60 : 160;
            int gm = mark == 3 ? 150 : mark == 4 ? 220 : 200;
            int vm = mark == 3 ? 380 : mark == 4 ? 320 : 420;
            // Mark 3: suda dalış, karada bekleme durumu
            if (mark == 3) {
                // Mark 3 shows whether the player is in water (diving, active) or on land
                // (waiting).
                cy = satir(null, Component.m_237115_(p.m_20069_()
                                ? "hud.evsaria.mark3_dalis" : "hud.evsaria.mark3_kara"),
                        p.m_20069_() ? AKTIF : BEKLIYOR, -1, cy);
            }
            if (mark == 5) {
                cy = satir(null, Component.m_237115_("hud.evsaria.mark5_dev"), AKTIF, -1, cy);
            }
            // Mark 4 camouflage overrides the cooldown check and shows as active; each ability's
            // cooldown is tracked on a different suit piece.
            cy = satir(ClientSetup.ISIN_TUSU, Component.m_237110_(a + "_r", ""),
                    mark == 4 && MarkYetenekleri.kamuflajda(gogus) ? AKTIF
                            : durum(p, ModItems.MUCIT_PANTOLON.get(), enerji, rm), -1, cy);
            cy = satir(ClientSetup.FUZE_TUSU, Component.m_237110_(a + "_g", ""),
                    durum(p, ModItems.MUCIT_KASK.get(), enerji, gm), -1, cy);
            cy = satir(ClientSetup.SOK_TUSU, Component.m_237110_(a + "_v", ""),
                    durum(p, ModItems.MUCIT_BOT.get(), enerji, vm), -1, cy);
            cy = satir(ClientSetup.KOSTUM_TUSU, Component.m_237115_("hud.evsaria.kostum_acik"), AKTIF, -1, cy);
            return cy + 4;
        }

        if (m2) {
            long t = p.m_9236_().m_46467_();
            // Combo count out of 10: a full combo is active, a partial one is ready, and zero is
            // waiting.
            int k = MarkIIYetenekleri.kombo(gogus, t);
            cy = satir(null, Component.m_237110_("hud.evsaria.mark2_kombo",
                            k, 10),
                    k >= 10 ? AKTIF : k > 0 ? HAZIR : BEKLIYOR, -1, cy);
            cy = satir(ClientSetup.ISIN_TUSU, Component.m_237110_("hud.evsaria.mark2_r", ""),
                    durum(p, ModItems.MUCIT_PANTOLON.get(), enerji, 120), -1, cy);
            // While the blade is out, the row shows active regardless of cooldown or energy.
            cy = satir(ClientSetup.FUZE_TUSU, Component.m_237110_("hud.evsaria.mark2_g", ""),
                    MarkIIYetenekleri.kilicAcik(gogus, t) ? AKTIF
                            : durum(p, ModItems.MUCIT_KASK.get(), enerji, 150), -1, cy);
            cy = satir(ClientSetup.SOK_TUSU, Component.m_237110_("hud.evsaria.mark2_v", ""),
                    durum(p, ModItems.MUCIT_BOT.get(), enerji, 320), -1, cy);
            cy = satir(ClientSetup.KOSTUM_TUSU, Component.m_237115_("hud.evsaria.kostum_acik"), AKTIF, -1, cy);
            return cy + 4;
        }

        // Mark 1: lazer açıkken durum aktif olur.
        int bekleme = LazerCizici.aktifMi(p) ? AKTIF
                : durum(p, null, enerji, 30);
        cy = satir(ClientSetup.ISIN_TUSU, Component.m_237110_("hud.evsaria.lazer", ""),
                bekleme, -1, cy);
        cy = satir(ClientSetup.FUZE_TUSU, Component.m_237110_("hud.evsaria.fuze", ""),
                durum(p, ModItems.MUCIT_KASK.get(), enerji, 200), -1, cy);
        cy = satir(ClientSetup.SOK_TUSU, Component.m_237110_("hud.evsaria.sok", ""),
                durum(p, ModItems.MUCIT_BOT.get(), enerji, 420), -1, cy);
        cy = satir(ClientSetup.KOSTUM_TUSU, Component.m_237115_("hud.evsaria.kostum_acik"), AKTIF, -1, cy);
        return cy + 4;
    }

    /** Dinamo bilekliği: kayıtlı zırhlar ve seçili zırhı çağırma. */
    private static int bileklik(Player p, int cy) {
        // Stored armours; the header shows their count out of 5.
        ItemStack b = DinamoBileklik.bileklik(p);
        java.util.List<ItemStack> l = DinamoBileklik.zirhlar(b);

        cy = baslik(Component.m_237115_("item.evsaria.dinamo_bilekligi"),
                0xFFFFC060, Component.m_237113_(l.size() + "/5"), SILIK, -1, 0, cy);

        // An empty bracelet shows a single insufficient row and skips the call and select rows.
        if (l.isEmpty()) {
            return satir(null, Component.m_237115_("hud.evsaria.bileklik_bos"),
                    AZ, -1, cy) + 4;
        }
        // The selected index is clamped to the last armour, so a stale index past the list end
        // still names an existing entry.
        var s = l.get(Math.min(DinamoBileklik.secili(b), l.size() - 1));
        boolean yolda = DinamoBileklik.yolda(p);
        cy = satir(ClientSetup.KOSTUM_TUSU,
                Component.m_237110_("hud.evsaria.bileklik_cagir", s.m_41786_()),
                yolda ? AKTIF : HAZIR, -1, cy);
        // Seçim satırı yalnız birden fazla zırh varken anlam taşır.
        if (l.size() > 1) {
            cy = satir(null, Component.m_237115_("hud.evsaria.bileklik_sec"), HAZIR, -1, cy);
        }
        return cy + 4;
    }

    /** Fırtına çekici bölümü; başlıkta hava durumuna göre çarpan gösterilir. */
    private static int tufan(Player p, ItemStack cekic, int cy) {
        // Hammer energy; the header text puts the weather multiplier before the percentage.
        int enerji = FirtinaCekici.enerji(cekic);
        float oran = enerji / (float) FirtinaCekici.MAX_ENERJI;
        final int MOR = 0xFFA070FF;
        // The first world check gives x5; otherwise a check at the player's block position gives
        // x3; if neither holds, no multiplier is shown.
        String carpan = p.m_9236_().m_46470_() ? "x5 " : p.m_9236_().m_46758_(p.m_20183_()) ? "x3 " : "";
        cy = baslik(Component.m_237115_("hud.evsaria.cekic_baslik"), MOR,
                Component.m_237113_(carpan).m_7220_(yuzde(oran)),
                oran > 0.25f ? MOR : KIRMIZI, oran, MOR, cy);

        // Without the storm power, the hammer abilities are replaced by one insufficient row.
        if (!FirtinaGucu.var(p)) {
            return satir(null, Component.m_237115_("hud.evsaria.kalp_gerek"),
                    AZ, -1, cy) + 4;
        }

        boolean yaratici = p.m_7500_();
        cy = satir(ClientSetup.FUZE_TUSU,
                Component.m_237110_("hud.evsaria.cekic_ucus", ""),
                FirtinaCekici.ucusAcikMi(cekic) ? AKTIF : HAZIR, -1, cy);

        // Lightning has a cooldown in ticks; with no cooldown, fewer than 120 energy outside
        // creative mode marks it insufficient. The thunder row below uses 400 the same way.
        int yk = FirtinaCekici.yildirimKalan(cekic, p.m_9236_());
        cy = satir(ClientSetup.ISIN_TUSU,
                Component.m_237110_("hud.evsaria.cekic_yildirim", ""),
                yk > 0 ? BEKLIYOR : enerji < 120 && !yaratici ? AZ : HAZIR, yk, cy);

        int gk = FirtinaCekici.gurultuKalan(cekic, p.m_9236_());
        cy = satir(ClientSetup.SOK_TUSU,
                Component.m_237110_("hud.evsaria.cekic_gurultu", ""),
                gk > 0 ? BEKLIYOR : enerji < 400 && !yaratici ? AZ : HAZIR, gk, cy);
        return cy + 4;
    }

    /** Öfke bölümü: öfke çubuğu, dönüş ve dev haldeki yetenekler. */
    private static int bazalt(Player p, int cy) {
        // Rage is held out of 100; for example, 60 rage gives a ratio of 0.6.
        float oran = OfkeSistemi.ofke(p) / 100f;
        boolean dev = OfkeSistemi.devMi(p);
        int renk = dev ? 0xFFFF4020 : 0xFFFF7A1A;

        cy = baslik(Component.m_237115_(dev ? "hud.evsaria.ofke_dev"
                        : "hud.evsaria.ofke_baslik"),
                renk, yuzde(oran), renk, oran, renk, cy);
        // Dönüş eşiğini (%25) çubukta işaretle.
        if (ciz) {
            // Marks 25 % along the bar's inner span; with the 108-pixel span between the paddings,
            // the mark sits 27 pixels in, just inside the bar baslik drew.
            int x1 = px + PAD, x2 = px + GENISLIK - PAD;
            int esik = x1 + Math.round((x2 - x1) * 25f / 100f);
            g.m_280509_(esik, cy - 4, esik + 1, cy - 1, 0xFFFFFFFF);
        }

        if (!dev) {
            // Öfke eşiği geçtiyse dönüşe hazır
            boolean hazir = oran * 100f >= 25f;
            // At 25 % rage or more the transform shows as ready; below that it is insufficient.
            cy = satir(ClientSetup.ISIN_TUSU,
                    Component.m_237110_("hud.evsaria.ofke_donus", ""),
                    hazir ? HAZIR : AZ, -1, cy);
        } else {
            cy = satir(ClientSetup.ISIN_TUSU,
                    Component.m_237110_("hud.evsaria.ofke_sarsinti", ""), AKTIF, -1, cy);
            cy = satir(ClientSetup.F_TUSU,
                    Component.m_237110_("hud.evsaria.ofke_sakinles", ""), HAZIR, -1, cy);
            cy = satir(ClientSetup.FUZE_TUSU,
                    Component.m_237110_("hud.evsaria.ofke_sicrama", ""), AKTIF, -1, cy);
            // The jump charge bar fills over 40 units of gSarj; for example, 20 fills it halfway.
            if (com.evsaria.client.ClientEvents.gSarj > 0) { // sıçrama şarj çubuğu
                cubuk(cy - 1, com.evsaria.client.ClientEvents.gSarj / 40f, 0xFFFFB040);
                cy += 2;
            }
            // Blok tutuluyorsa fırlat, yoksa kavra
            boolean tutuyor = OfkeSistemi.tutulanBlok(p) != null;
            // The same key throws a held block or grabs one, and the label follows whether a block
            // is held.
            cy = satir(ClientSetup.SOK_TUSU,
                    Component.m_237110_(tutuyor ? "hud.evsaria.ofke_firlat" : "hud.evsaria.ofke_kavra", ""),
                    AKTIF, -1, cy);
        }
        return cy + 4;
    }

    /** Büyü asası bölümü: mana çubuğu, portal, kalkan ve tutma. */
    private static int runa(Player p, ItemStack asa, int cy) {
        int mana = BuyuAsasi.mana(asa);
        float oran = mana / (float) BuyuAsasi.MAX_MANA;
        final int TURKUAZ = 0xFF3FE8D0;

        boolean yaratici = p.m_7500_();
        cy = baslik(Component.m_237115_("hud.evsaria.buyu_baslik"), TURKUAZ,
                yuzde(oran), oran > 0.25f ? TURKUAZ : KIRMIZI, oran, TURKUAZ, cy);

        // Portal: yalnız ilk ucu açıksa ikinci durum, iki ucu da açıksa aktif
        BuyuYetenekleri.IstemciDurum d = BuyuYetenekleri.istemciDurum(p);
        // Portal: only the first end placed gives the secondary status, both ends placed give
        // active, and otherwise the mana cost decides between insufficient and ready (creative
        // skips the cost).
        int portal = d != null && d.a() != null
                ? d.b() == null ? IKINCI : AKTIF
                : mana < BuyuAsasi.PORTAL_MALIYETI && !yaratici ? AZ : HAZIR;
        cy = satir(ClientSetup.ISIN_TUSU,
                Component.m_237110_("hud.evsaria.buyu_portal", ""), portal, -1, cy);
        if (d != null && d.a() != null) {
            // Portal açıkken kapatma tuşu
            cy = satir(ClientSetup.F_TUSU,
                    Component.m_237110_("hud.evsaria.buyu_kapat", ""), HAZIR, -1, cy);
        }

        // Kalkan
        int kk = BuyuAsasi.kalkanKalan(asa, p.m_9236_());
        // Shield and hold share one order of checks: in use gives active, a running cooldown gives
        // waiting, too little mana outside creative gives insufficient, and otherwise ready.
        int kalkan = d != null && d.kalkan() > 0 ? AKTIF
                : kk > 0 ? BEKLIYOR
                : mana < BuyuAsasi.KALKAN_MALIYETI && !yaratici ? AZ : HAZIR;
        cy = satir(ClientSetup.FUZE_TUSU,
                Component.m_237110_("hud.evsaria.buyu_kalkan", ""), kalkan, kk, cy);

        // Tutma
        int tk = BuyuAsasi.tutmaKalan(asa, p.m_9236_());
        // Hold is in use when the client state lists at least one held target.
        int tutma = d != null && d.tutulanlar().length > 0 ? AKTIF
                : tk > 0 ? BEKLIYOR
                : mana < BuyuAsasi.TUTMA_MALIYETI && !yaratici ? AZ : HAZIR;
        cy = satir(ClientSetup.SOK_TUSU,
                Component.m_237110_("hud.evsaria.buyu_tutma", ""), tutma, tk, cy);
        return cy + 4;
    }

    /** Gelgit zırhı tam açık değilken gösterilen kostüm durumu. */
    private static int gelgitKapali(Player p, int cy) {
        // Same three-way costume status as the Mark suit, but under a tide-power header with no
        // bar.
        ItemStack s = p.m_6844_(EquipmentSlot.CHEST);
        float il = GelgitZirhi.ilerleme(s, p.m_9236_().m_46467_(), 0f);
        boolean aciliyor = GelgitZirhi.acikMi(s);
        cy = baslik(Component.m_237115_("hud.evsaria.guc.gelgit"),
                0xFF000000 | Gucler.GELGIT.renk, null, 0, -1, 0, cy);
        cy = satir(ClientSetup.KOSTUM_TUSU,
                Component.m_237115_(aciliyor ? "hud.evsaria.kostum_aciliyor"
                        : il > 0f ? "hud.evsaria.kostum_kapaniyor"
                        : "hud.evsaria.kostum_kapali"),
                il > 0f ? AKTIF : HAZIR, -1, cy);
        return cy + 4;
    }

    /** Paneldeki gücün bölümü: başlık, varsa güce özgü gösterge ve yetenek satırları. */
    private static int yeniGuc(Player p, Guc guc, int cy) {
        // Source stack the power reads its values and cooldowns from; k is the translation-key
        // prefix for the header and ability lines.
        ItemStack kaynak = guc.kaynak(p);
        String k = "hud.evsaria.guc." + guc.ad;

        // Taklit edilen güç: kalan süre ve oranıyla
        if (guc.kopyaMi(p)) {
            // Copy time rounded up to whole seconds: 21 ticks give 2 s and 20 ticks give 1 s.
            int sn = (TaklitciGucu.kalanTick(p) + 19) / 20;
            cy = baslik(Component.m_237110_("hud.evsaria.taklit_baslik",
                            Component.m_237115_(k)),
                    0xFF000000 | guc.renk, Component.m_237113_(sn + "s"), SILIK,
                    TaklitciGucu.kalanOran(p), 0xFF000000 | guc.renk, cy);
        } else if (guc == Gucler.TAKLITCI && TaklitciGucu.hafiza(p) != null) {
            // Taklitçi: hafızadaki güç
            Guc h = TaklitciGucu.hafiza(p);
            // The right-hand text names the remembered power in that power's own colour.
            cy = baslik(Component.m_237115_(k), 0xFF000000 | guc.renk,
                    Component.m_237115_("rehber2.evsaria.bolum." + h.ad),
                    0xFF000000 | h.renk, -1, 0, cy);
        } else if (guc == Gucler.ZEHRA && kaynak.m_41720_() instanceof ZehraPenceItem) {
            // Zehra: pençedeki zehir yüzdesi
            int z = ZehraPenceItem.zehir(kaynak);
            // Poison percentage out of 100; the header text turns red at 25 % or below.
            float oran = z / 100f;
            cy = baslik(Component.m_237115_(k), 0xFF000000 | guc.renk,
                    net.minecraft.network.chat.Component.m_237113_("☠ ").m_7220_(Component.m_237110_("hud.evsaria.yuzde", z)),
                    oran > 0.25f ? 0xFF9CF070 : 0xFFFF6060, oran, 0xFF7AD650, cy);
        } else if (guc.hudDeger(p, kaynak) == null && !(guc.hudOran(p, kaynak, pt) >= 0)) {
            // Değeri ve oranı olmayan gücün başlığı yalın
            cy = baslik(Component.m_237115_(k), 0xFF000000 | guc.renk, null, 0, -1, 0, cy);
        } else {
            // General case: the power supplies an optional value text, its colour and a bar ratio,
            // where a negative ratio means no bar. The branch above catches powers with neither,
            // and it also treats a NaN ratio as no bar.
            String d = guc.hudDeger(p, kaynak);
            int cr = guc.hudRenk(p, kaynak, pt);
            cy = baslik(Component.m_237115_(k), 0xFF000000 | guc.renk,
                    d == null ? null : Component.m_237113_(d), 0xFF000000 | cr,
                    guc.hudOran(p, kaynak, pt), 0xFF000000 | cr, cy);
        }

        // Obur: midedeki lokmalar
        if (guc == Gucler.OBUR) cy = mide(kaynak, cy);
        // Bekçi: kavanozlar
        if (guc == Gucler.BEKCI) cy = kavanozlar(kaynak, cy);

        // Ability slots 0–2 use the primary keys; a second ability on slot i uses the matching
        // secondary key and cooldown index i + 3.
        KeyMapping[] tuslar = {ClientSetup.ISIN_TUSU, ClientSetup.FUZE_TUSU, ClientSetup.SOK_TUSU};
        KeyMapping[] ikinci = {ClientSetup.F_TUSU, ClientSetup.H_TUSU, ClientSetup.C_TUSU};
        String[] harf = {".r", ".g", ".v"};
        String[] ikinciHarf = {".f", ".h", ".c"};
        for (int i = 0; i < 3; i++) {
            int kalan = guc.kalan(kaynak, p.m_9236_(), i);
            // The total cooldown from bekleme lets compact boxes shade the part of the cooldown
            // still remaining.
            cy = satir(tuslar[i], Component.m_237110_(k + harf[i], ""),
                    kalan > 0 ? BEKLIYOR : HAZIR, kalan, guc.bekleme(i), cy);
            // İkinci yetenek yalnız varsa ve çevirisi varsa çizilir
            if (guc.ikinciVar(i) && I18n.m_118936_(k + ikinciHarf[i])) {
                // Shown only when the power declares a second ability and a translation exists for
                // its line.
                int k2 = guc.kalan(kaynak, p.m_9236_(), i + 3);
                cy = satir(ikinci[i], Component.m_237110_(k + ikinciHarf[i], ""),
                        k2 > 0 ? BEKLIYOR : HAZIR, k2, guc.bekleme(i), cy);
            }
        }
        return cy + 4;
    }

    /** Obur'un midesindeki lokmalar. */
    private static int mide(ItemStack kaynak, int cy) {
        if (ciz) {
            java.util.List<Mide.Lokma> l = Mide.oku(kaynak);
            // Three fixed cells 20 pixels apart, centred: (118 - 60) / 2 = 29 pixels in from the
            // panel edge.
            int n = 3;
            int bas = px + (GENISLIK - n * 20) / 2;
            for (int i = 0; i < n; i++) {
                int x = bas + i * 20;
                // Çerçeve rengi lokmanın baskın tadından; son lokma tam opak. Boş hücre sönük kalır.
                int renk = 0x30FFFFFF;
                // Cells past the stored bites keep the faint frame; the last bite is fully opaque
                // and earlier ones use alpha 0x90.
                if (i < l.size()) {
                    Tat b = Lezzet.baskin(l.get(i).profil());
                    renk = (i == l.size() - 1 ? 0xFF000000 : 0x90000000) | (b != null ? b.renk : 0xC0C0C0);
                }
                g.m_280509_(x, cy, x + 18, cy + 18, 0x70000000);
                g.m_280509_(x, cy, x + 18, cy + 1, renk);
                g.m_280509_(x, cy + 17, x + 18, cy + 18, renk);
                g.m_280509_(x, cy, x + 1, cy + 18, renk);
                g.m_280509_(x + 17, cy, x + 18, cy + 18, renk);
                if (i < l.size()) g.m_280480_(l.get(i).simge(), x + 1, cy + 1);
            }
        }
        // Reserves 21 pixels in both passes so that the measured height matches the drawn height.
        return cy + 21;
    }

    /** Bekçi kavanozları: seçili olan vurgulu, altında yıldızları. */
    private static int kavanozlar(ItemStack kaynak, int cy) {
        // No jars adds no height at all.
        java.util.List<BekciGucu.Kavanoz> l = BekciGucu.kavanozlar(kaynak);
        if (l.isEmpty()) return cy;
        if (ciz) {
            // En fazla beş kavanoz; seçili olan ortada kalacak şekilde kaydırılır.
            int sec = Math.min(BekciGucu.secili(kaynak), l.size() - 1);
            // Shows at most five jars in a window that keeps the selected one centred when
            // possible; for example, with 8 jars and selection 6, the start is min(6 - 2, 8 - 5) =
            // 3, showing jars 3–7.
            int n = Math.min(5, l.size());
            int ilk = Math.max(0, Math.min(sec - n / 2, l.size() - n));
            int bas = px + (GENISLIK - n * 20) / 2;
            for (int j = 0; j < n; j++) {
                int i = ilk + j;
                int x = bas + j * 20;
                BekciGucu.Kavanoz k = l.get(i);
                // Seçili kavanoz vurgulu çerçeveli
                int renk = i == sec ? 0xFFE8B84A : 0x50FFFFFF;
                g.m_280509_(x, cy, x + 18, cy + 18, i == sec ? 0x90302408 : 0x70000000);
                g.m_280509_(x, cy, x + 18, cy + 1, renk);
                g.m_280509_(x, cy + 17, x + 18, cy + 18, renk);
                g.m_280509_(x, cy, x + 1, cy + 18, renk);
                g.m_280509_(x + 17, cy, x + 18, cy + 18, renk);
                EntityType<?> t = k.tur();
                // Jars with no entity type, or with a type that has no spawn egg, fall back to one
                // fixed item icon.
                SpawnEggItem yumurta = t == null ? null
                        : ForgeSpawnEggItem.fromEntityType(t);
                g.m_280480_(yumurta != null
                        ? new ItemStack(yumurta)
                        : new ItemStack(Items.f_42590_),
                        x + 1, cy + 1);
                // Yıldızlar
                for (int y = 0; y < k.yildiz(); y++) {
                    // Stars are 3×2 pixels on a 4-pixel pitch just below the frame, inside the 24
                    // pixels reserved by the return.
                    g.m_280509_(x + 4 + y * 4, cy + 19, x + 7 + y * 4, cy + 21, 0xFFFFD84A);
                }
            }
        }
        return cy + 24;
    }

    /**
     * Bölüm başlığı: ad, isteğe bağlı sağ yazı ve isteğe bağlı çubuk.
     * {@code cy} = başlık yazısının üst kenarı; çubuk onun altına düşer.
     */
    private static int baslik(net.minecraft.network.chat.Component ad, int renk,
                              net.minecraft.network.chat.Component sag, int sagRenk, float oran,
                              int cubukRengi, int cy) {
        // A new section ends any open box row, so keyed rows after a header start a fresh row.
        kutuSirasiAlt = Integer.MIN_VALUE; // bölüm değişti, kutu sırası da yeniden başlasın
        // Şerit kaydında her başlık yeni bir grup açar.
        if (kayit) gruplar.add(new Grup(ad, renk, sag, oran, cubukRengi, new java.util.ArrayList<>()));
        // During recording ciz is false, so a header only opens a group and advances y.
        if (ciz) {
            // Ad, sağ yazıya yer bırakacak kadar kısaltılır
            int sagGen = sag != null ? font.m_92852_(sag) + 6 : 0;
            // The right-hand width is reserved twice because the name is centred and must clear
            // the right text on both sides.
            g.m_280509_(px, cy - 1, px + GENISLIK, cy + SATIR, BASLIK_ZEMIN);
            String metin = kisalt(ad.getString(), GENISLIK - 4 - sagGen * 2);
            g.m_280056_(font, metin, px + (GENISLIK - font.m_92895_(metin)) / 2, cy, 0xFF000000 | renk, true);
            if (sag != null) {
                g.m_280614_(font, sag, px + GENISLIK - 2 - font.m_92852_(sag), cy, 0xFF000000 | sagRenk, true);
            }
        }
        // Header text takes 11 pixels; a bar adds 4 more, which gives 15 with a bar.
        cy += 11;
        if (oran >= 0) {
            cubuk(cy - 1, oran, cubukRengi);
            cy += 4;
        }
        return cy;
    }

    /** Toplam bekleme süresi bilinmeyen satır. */
    private static int satir(KeyMapping tus, net.minecraft.network.chat.Component ad, int durum, int kalanTick, int cy) {
        return satir(tus, ad, durum, kalanTick, -1, cy);
    }

    /**
     * İsteğe bağlı tuşla bir satır çizer: solda tuş harfi ve ad, sağda durum işareti
     * ya da kalan saniye. Kompakt modda tuşlu satırlar kutu olarak dizilir.
     */
    private static int satir(KeyMapping tus, net.minecraft.network.chat.Component ad, int durum, int kalanTick,
                             int toplamTick, int cy) {
        // In compact modes keyed rows become boxes, while unkeyed rows still draw as full text
        // rows.
        if (kompakt() && tus != null) return kutu(tus, durum, kalanTick, toplamTick, cy);
        // A text row breaks the box row, so a later box starts a new one.
        kutuSirasiAlt = Integer.MIN_VALUE;
        if (ciz) {
            g.m_280509_(px, cy - 1, px + GENISLIK, cy + SATIR - 1, SATIR_ZEMIN);
            int x = px + 2;
            if (tus != null) {
                String t = tusAdi(tus);
                g.m_280056_(font, t, x, cy, ALTIN, true);
                // Leaves at least 8 pixels for the key letter plus a 4-pixel gap before the name.
                x += Math.max(8, font.m_92895_(t)) + 4;
            }
            String sag;
            int renk;
            // A waiting row with ticks left shows whole seconds rounded up in red; otherwise the
            // status symbol is used.
            if (durum == BEKLIYOR && kalanTick > 0) {
                sag = String.valueOf((kalanTick + 19) / 20);
                renk = KIRMIZI;
            } else {
                switch (durum) {
                    case HAZIR -> { sag = "\u2714"; renk = YESIL; }
                    case AKTIF -> { sag = "\u25cf"; renk = nabiz(CAMGOBEGI); }
                    case AZ -> { sag = "\u2716"; renk = KIRMIZI; }
                    case IKINCI -> { sag = "\u25cf"; renk = nabiz(SARI); }
                    default -> { sag = "\u2026"; renk = SILIK; }
                }
            }
            int sagX = px + GENISLIK - 2 - font.m_92895_(sag);
            g.m_280056_(font, sag, sagX, cy, renk, true);
            // The name loses any leading bracketed key prefix and is cut to fit before the
            // right-hand symbol.
            String metin = kisalt(tusOneki(ad.getString()), sagX - 4 - x);
            // Only ready and active rows use bright text; every other status is dimmed.
            g.m_280056_(font, metin, x, cy, durum != HAZIR && durum != AKTIF ? SILIK : YAZI, true);
        }
        return cy + SATIR;
    }

    /** Tuşlu satırı kutu olarak dizer; aynı sıraya sığdıkça kutuları yan yana koyar. */
    private static int kutu(KeyMapping tus, int durum, int kalanTick, int toplamTick, int cy) {
        int x, y;
        // Continues the open row when the caller arrives at that row's bottom y (the value the
        // previous box returned) and the next box still fits. With a 19-pixel step from px + 2,
        // six boxes fit, and the seventh would end at px + 134.
        if (cy == kutuSirasiAlt && kutuX + KUTU <= px + GENISLIK - 2) {
            x = kutuX; y = kutuSirasiY;
        } else {
            x = px + 2; y = cy + 1;
            kutuSirasiY = y;
            // The row bottom is 18 pixels of box plus 3 of spacing, returned as the caller's next
            // y.
            kutuSirasiAlt = cy + KUTU + 3;
            // Yeni sıranın zemini
            if (ciz) g.m_280509_(px, cy - 1, px + GENISLIK, kutuSirasiAlt - 1, SATIR_ZEMIN);
        }
        kutuX = x + KUTU + KUTU_ARA;
        // Şerit kaydında kutu son gruba eklenir; grup yoksa başlıksız bir grup açılır.
        if (kayit) {
            // A box recorded before any header goes into a new untitled group with no bar.
            if (gruplar.isEmpty()) gruplar.add(new Grup(null, 0xFFFFFF, null, -1, 0, new java.util.ArrayList<>()));
            gruplar.get(gruplar.size() - 1).kutular().add(new Kutu(tus, durum, kalanTick, toplamTick));
        }
        // Returning the row bottom in both passes keeps measured and drawn heights equal.
        if (!ciz) return kutuSirasiAlt;
        kutuCiz(tus, durum, kalanTick, toplamTick, x, y);
        return kutuSirasiAlt;
    }

    /** Bir kutuyu çizer: duruma göre çerçeve, tuş harfi ve beklerken kalan saniye. */
    private static void kutuCiz(KeyMapping tus, int durum, int kalanTick, int toplamTick, int x, int y) {
        boolean bekliyor = durum == BEKLIYOR && kalanTick > 0;
        int durumRengi = switch (durum) {
            case HAZIR -> 0xFF3FBF3F;
            case AKTIF -> nabiz(CAMGOBEGI); // aktifken nabız atar
            case AZ -> 0xFFBF3030;
            case IKINCI -> nabiz(SARI);
            default -> 0xFF505050;
        };
        // Tuş basılıyken çerçeve beyaz
        int cerceve = tus.m_90857_() ? 0xFFFFFFFF : durumRengi;
        // The outer square is the frame colour, and the inner fill leaves a 1-pixel border.
        g.m_280509_(x, y, x + KUTU, y + KUTU, cerceve);
        g.m_280509_(x + 1, y + 1, x + KUTU - 1, y + KUTU - 1,
                durum == AZ ? 0xE0301010 : 0xE0181818); // iç zemin; yetersizde kırmızımsı

        String harf = tusAdi(tus);
        if (bekliyor) {
            if (toplamTick > 0) {
                // A shade covers the box from the top in proportion to the time left: 30 of 60
                // ticks shade 8 of the 16 inner pixels.
                int h = Math.round((KUTU - 2) * Math.min(1f, kalanTick / (float) toplamTick));
                g.m_280509_(x + 1, y + 1, x + KUTU - 1, y + 1 + h, 0x90000000);
            }
            // Kalan saniye kutunun ortasında
            String sn = String.valueOf((kalanTick + 19) / 20);
            // Seconds are rounded up as in satir, and the key letter moves to a half-size corner
            // so the number fits.
            g.m_280056_(font, sn, x + (KUTU - font.m_92895_(sn)) / 2 + 1, y + 6, 0xFFFF7070, true);
            // Harf küçülür ki sayı sığsın.
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(x + 2, y + 2, 0);
            g.m_280168_().m_85841_(0.5f, 0.5f, 1f);
            g.m_280056_(font, harf, 0, 0, ALTIN, false);
            g.m_280168_().m_85849_();
        } else {
            // Ready, active and secondary boxes show the key in gold, and the rest are grey.
            int renk = durum == HAZIR || durum == AKTIF || durum == IKINCI ? ALTIN : SILIK;
            g.m_280056_(font, harf, x + (KUTU - font.m_92895_(harf)) / 2 + 1, y + 5, renk, true);
        }
    }

    /** Panel genişliğinde bir oran çubuğu çizer. */
    private static void cubuk(int y, float oran, int renk) {
        // Any bar ends an open box row, even during the measuring pass, so both passes lay boxes
        // out the same way.
        kutuSirasiAlt = Integer.MIN_VALUE; // sıra kırıldı: izleyen kutular yeni bir sırada başlasın
        if (!ciz) return;
        oran = Math.max(0, Math.min(1, oran));
        g.m_280509_(px, y - 1, px + GENISLIK, y + 3, BASLIK_ZEMIN);
        int x1 = px + 2, x2 = px + GENISLIK - 2;
        g.m_280509_(x1, y, x2, y + 2, 0xFF1A1A1A);
        // The fill is clamped to 0..1 of the 114-pixel track; for example, 0.5 fills 57 pixels
        // with a thin highlight on its top line.
        int dolu = Math.round((x2 - x1) * oran);
        if (dolu > 0) {
            // Dolu kısım, üstünde soluk beyaz şerit
            g.m_280509_(x1, y, x1 + dolu, y + 2, 0xFF000000 | renk);
            g.m_280509_(x1, y, x1 + dolu, y + 1, 0x50FFFFFF);
        }
    }

    /** Rengin koyu tonu. */
    private static int koyu(int renk) {
        // Luminance uses 0.3/0.59/0.11 weights; above 0.45 the channels are scaled by 0.55,
        // otherwise by 0.85, and alpha is raised to at least 0x80. Opaque white becomes
        // 0xFF8C8C8C.
        int a = renk >>> 24, r = renk >> 16 & 0xFF, yesil = renk >> 8 & 0xFF, b = renk & 0xFF;
        float parlak = (0.3f * r + 0.59f * yesil + 0.11f * b) / 255f;
        // Parlaksa %45, sönükse %15 karart
        float k = parlak > 0.45f ? 0.55f : 0.85f;
        return (Math.max(a, 0x80) << 24) | ((int) (r * k) << 16) | ((int) (yesil * k) << 8) | (int) (b * k);
    }

    /**
     * The ratio is clamped and rounded to a whole percent, so 0.456 gives 46 and 1.3 gives 100.
     */
    private static Component yuzde(float oran) {
        return Component.m_237110_("hud.evsaria.yuzde",
                Math.round(Math.max(0, Math.min(1, oran)) * 100));
    }

    /** "[R] Buz Kırıcı" → "Buz Kırıcı": baştaki köşeli parantezli tuş öneki atılır. */
    private static String tusOneki(String s) {
        // Removes only a leading bracketed prefix and the spaces after it; names without one are
        // returned unchanged.
        return s.replaceFirst("^\\[[^\\]]*\\]\\s*", "");
    }

    /** Tuşun kısa adı; uzun adlar ilk iki harfe kısaltılır. */
    private static String tusAdi(KeyMapping tus) {
        String t = tus.m_90863_().getString();
        // Key names wider than 14 pixels are cut to their first two characters; shorter names are
        // kept whole.
        if (font.m_92895_(t) > 14) t = t.substring(0, Math.min(2, t.length()));
        return t;
    }

    /** Metni verilen genişliğe sığacak kadar kısaltır. */
    private static String kisalt(String s, int max) {
        if (font.m_92895_(s) <= max) return s;
        // Leaves room for the ellipsis; a negative width budget is clamped to 0, leaving just the
        // ellipsis.
        return font.m_92834_(s, Math.max(0, max - font.m_92895_("…"))) + "…";
    }

    /** Yavaş nabız: alfayı sinüsle oynat. */
    private static int nabiz(int renk) {
        // The sine argument runs from 0 to π each second, so |sin| rises and falls once per second
        // and alpha moves between 0.55 and 1.0 (about 140 to 255).
        long t = System.currentTimeMillis() % 1000L;
        float a = 0.55f + 0.45f * (float) Math.abs(Math.sin(t / 1000.0 * Math.PI));
        return ((int) (a * 255f) << 24) | (renk & 0x00FFFFFF);
    }

    /** Önce bekleme, sonra (yaratıcı dışında) enerji yetersizliği kontrol edilir. */
    private static int durum(Player oyuncu, Item bekleme, int enerji, int maliyet) {
        // A cooldown takes precedence over an energy shortfall; a null item skips the cooldown
        // check, and creative mode skips the energy check.
        if (bekleme != null && oyuncu.m_36335_().m_41519_(bekleme)) return BEKLIYOR;
        if (enerji < maliyet && !oyuncu.m_7500_()) return AZ;
        return HAZIR;
    }

    /** Envanterde ve yan elde dönen kalkanı ara */
    private static ItemStack kalkaniBul(Inventory envanter) {
        // Searches the two inventory lists in order and returns the first matching stack, or the
        // shared empty stack when there is none.
        for (List<ItemStack> bolum : List.of(envanter.f_35974_, envanter.f_35976_)) {
            for (ItemStack s : bolum) {
                if (s.m_150930_(ModItems.DONEN_KALKAN.get())) return s;
            }
        }
        return ItemStack.f_41583_;
    }

    /** Oyuncunun yakındaki havada olan kalkanı varsa onu döndür */
    private static DonenKalkanEntity havadakiKalkan(Minecraft mc, Player oyuncu) {
        if (mc.f_91073_ == null) return null;
        // Looks for a shield owned by this player inside the player's box grown by 64 blocks and
        // returns the first one found; with no level loaded it returns null.
        return mc.f_91073_.m_6443_(DonenKalkanEntity.class,
                        oyuncu.m_20191_().m_82400_(64),
                        k -> k.m_19749_() == oyuncu)
                .stream().findFirst().orElse(null);
    }
}
