/*
 * Draws a helmet-visor heads-up overlay for a player wearing the full armour set, fed by static
 * state in VegaIstemci such as HUD mode, opening progress, target, radar entries, zoom and message
 * queue. ciz checks the preconditions and picks full or simple mode, then calls the panel painters
 * in a fixed order. Messages are drawn last so they sit on top. Each painter gets a 0–1 visibility
 * from asama over its own window of the opening progress, so panels fade in one after another.
 * Colours are built with alfaRenk, and small labels go through kucuk.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.MucitZirhi;
import com.evsaria.guc.Guc;
import com.evsaria.guc.Gucler;
import com.evsaria.vega.Vega;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/**
 * Vizör modunda (zırh) holografik çerçeve HUD'u: enerji, bütünlük, irtifa,
 * pusula, radar, hedef kartı, nişangah, optik zoom ve Vega mesajları.
 */
public class VizorHud {

    /**
     * Hands the drawing to Guvenli.calistir as a callback, together with a label and the current
     * player, so ciz runs only inside that wrapper; partial tick, width and height are passed
     * through unchanged.
     */
    public static final IGuiOverlay VIZOR = (gui, g, pt, gen, yuk) ->
            Guvenli.calistir("Vizör", Minecraft.m_91087_().f_91074_,
                    () -> ciz(g, pt, gen, yuk));

    // Vega paleti
    private static final int MAVI = 0x46E1FF;
    private static final int KIRMIZI = 0xFF5A5A;
    private static final int SARI = 0xFFD95A;
    private static final int YESIL = 0x6CFF8C;

    /**
     * Clamps alpha to 0–255 before shifting it into the top byte, so callers may pass out-of-range
     * values such as al + 40. The low 24 bits of renk are kept as the colour; alfa 300 gives 0xFF,
     * alfa -5 gives 0x00.
     */
    private static int alfaRenk(int alfa, int renk) {
        return (Mth.m_14045_(alfa, 0, 255) << 24) | (renk & 0xFFFFFF);
    }

    /** Açılış sinemasının bir aşaması için 0-1 ilerleme. */
    private static float asama(float t, float bas, float son) {
        // Linear ramp clamped to 0–1: t=0.5 with window 0.35–0.6 gives 0.15/0.25 = 0.6. Before bas
        // it yields 0, which makes the painters return early; after son it stays at 1. Every
        // caller passes son > bas.
        return Mth.m_14036_((t - bas) / (son - bas), 0f, 1f);
    }

    private static void ciz(GuiGraphics g, float pt, int gen, int yuk) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        // Nothing is drawn, not even messages, without a player, when the option flag is set, or
        // when MucitZirhi.tamSetMi rejects the player.
        if (p == null || mc.f_91066_.f_92062_ || !MucitZirhi.tamSetMi(p)) return;

        // The visor view needs both the camera-type check and VegaIstemci.hudAktif.
        boolean vizor = mc.f_91066_.m_92176_().m_90612_() && VegaIstemci.hudAktif(p);
        // With the visor off or the HUD set to off, only the message toasts are shown; the vizor
        // flag makes their background more opaque (0.5 instead of 0.35).
        if (!vizor || VegaIstemci.hud == Vega.HUD_KAPALI) {
            mesajlar(g, mc.f_91062_, gen, yuk, vizor);
            return;
        }

        // t is the opening-sequence progress; zaman is tick count plus partial tick, a smooth
        // clock for animations between ticks.
        float t = VegaIstemci.acilisIlerleme();
        float zaman = p.f_19797_ + pt;

        kenarlar(g, gen, yuk, t, p);
        // The splash only shows until the opening finishes at t = 1.
        if (t < 1f) acilisEkrani(g, mc.f_91062_, gen, yuk, t, zaman);

        // The stagger windows start at 0.35, 0.45, 0.55, 0.6 and 0.7, so bars appear first and the
        // target card last.
        if (VegaIstemci.hud == Vega.HUD_TAM) {
            pusula(g, mc.f_91062_, p, gen, asama(t, 0.55f, 0.8f));
            cubuklar(g, mc.f_91062_, p, gen, yuk, asama(t, 0.35f, 0.6f));
            sagPanel(g, mc.f_91062_, p, gen, yuk, asama(t, 0.45f, 0.7f));
            radar(g, gen, yuk, zaman, asama(t, 0.6f, 0.9f));
            hedef(g, mc.f_91062_, p, gen, yuk, asama(t, 0.7f, 1f));
        } else {
            sadeBilgi(g, mc.f_91062_, p, gen, yuk, asama(t, 0.3f, 0.6f));
        }
        // Her modda
        nisangah(g, gen, yuk, zaman, asama(t, 0.2f, 0.5f));
        optik(g, mc.f_91062_, gen, yuk, zaman, asama(t, 0.2f, 0.5f));
        mesajlar(g, mc.f_91062_, gen, yuk, true);
    }

    // ── Kenar çerçevesi + tarama çizgisi + hasar uyarısı ──────────────────────

    private static void kenarlar(GuiGraphics g, int gen, int yuk, float t, Player p) {
        // Ekran kenarı vinyet — derinlik ve odak
        for (int i = 0; i < 10; i++) {
            // Ten bands fade from alpha 90 at the edge down to 9 at i=9. Top and bottom bands are
            // 2 px tall; side bands are 3 px wide and span y 20 to yuk-20 so they do not double
            // the corners.
            int al = (int) (90 * (1f - i / 10f));
            int c = alfaRenk(al, 0x02101A);
            g.m_280509_(0, i * 2, gen, i * 2 + 2, c);
            g.m_280509_(0, yuk - i * 2 - 2, gen, yuk - i * 2, c);
            g.m_280509_(i * 3, 20, i * 3 + 3, yuk - 20, c);
            g.m_280509_(gen - i * 3 - 3, 20, gen - i * 3, yuk - 20, c);
        }
        // Düşük can: ekran kenarı kırmızı nabız
        float can = p.m_21223_() / p.m_21233_();
        // Pulse applies at or below 35% of max health and only when m_7500_ is false. nabiz swings
        // between 0 and 1 with the tick count, scaling six red bands of up to alpha 70.
        if (can <= 0.35f && !p.m_7500_()) {
            float nabiz = 0.5f + 0.5f * Mth.m_14031_(p.f_19797_ * 0.35f);
            for (int i = 0; i < 6; i++) {
                int c = alfaRenk((int) (70 * nabiz * (1f - i / 6f)), KIRMIZI);
                g.m_280509_(0, i * 3, gen, i * 3 + 3, c);
                g.m_280509_(0, yuk - i * 3 - 3, gen, yuk - i * 3, c);
            }
        }

        // Corner brackets slide in over t 0–0.3. At k=0 the margin is 44 px, with zero arm length
        // and zero alpha, so the method returns before drawing them or the scanline. At k=1 the
        // margin is 14 px, the arms are 34 px and the alpha is 0x90.
        float k = asama(t, 0f, 0.3f);
        int pay = 14 + (int) ((1f - k) * 30f);
        int kol = (int) (34 * k);
        int al = (int) (0x90 * k);
        if (al <= 0) return;
        int renk = alfaRenk(al, MAVI);
        // Direction signs point each L-shaped bracket inward from its screen corner.
        kose(g, pay, pay, kol, 2, 1, 1, renk);
        kose(g, gen - pay, pay, kol, 2, -1, 1, renk);
        kose(g, pay, yuk - pay, kol, 2, 1, -1, renk);
        kose(g, gen - pay, yuk - pay, kol, 2, -1, -1, renk);
        // Scanline moves 2.5 px per tick and wraps within the 14..yuk-14 band: with yuk=240 the
        // range is 212, and tick 100 gives 250 % 212 = 38, so y = 52.
        int tarama = (int) ((p.f_19797_ * 2.5f) % (yuk - 28)) + 14;
        g.m_280509_(14, tarama, gen - 14, tarama + 1, alfaRenk((int) (20 * k), MAVI));
    }

    /**
     * Draws an L with a horizontal arm kol long and k thick, plus a vertical arm. min/max keep
     * each rectangle's corners ordered when the direction is negative: x=306, kol=34, yonX=-1
     * spans 272..306.
     */
    private static void kose(GuiGraphics g, int x, int y, int kol, int k, int yonX, int yonY, int renk) {
        g.m_280509_(Math.min(x, x + kol * yonX), Math.min(y, y + k * yonY),
                Math.max(x, x + kol * yonX), Math.max(y, y + k * yonY), renk);
        g.m_280509_(Math.min(x, x + k * yonX), Math.min(y, y + kol * yonY),
                Math.max(x, x + k * yonX), Math.max(y, y + kol * yonY), renk);
    }

    // ── Açılış sineması: "VEGA" başlığı + kontrol dizisi ───────────────────────

    private static void acilisEkrani(GuiGraphics g, Font f, int gen, int yuk, float t, float zaman) {
        int cx = gen / 2, cy = yuk / 2 - 30;
        // Görünürlük: sonda söner
        float sonme = t > 0.8f ? 1f - (t - 0.8f) / 0.2f : 1f;
        // Flaş etkisi (ilk aşamada yanıp sönme)
        if (t < 0.15f && ((int) (zaman * 3)) % 2 == 0) return;

        int al = (int) (255 * sonme);
        // Below alpha 8 the text is practically invisible, so drawing stops here.
        if (al < 8) return;

        // Dev başlık
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(cx, cy, 0);
        g.m_280168_().m_85841_(3f, 3f, 1f);
        String ad = "VEGA";
        g.m_280056_(f, ad, -f.m_92895_(ad) / 2, -4, alfaRenk(al, MAVI), true);
        g.m_280168_().m_85849_();

        Component alt = Component.m_237115_("hud.evsaria.vega.surum");
        g.m_280614_(f, alt, cx - f.m_92852_(alt) / 2, cy + 12, alfaRenk((int) (al * 0.8f), 0xBFEFFF), true);

        // İlerleme çubuğu
        int w = 120, y = cy + 26;
        g.m_280509_(cx - w / 2 - 1, y - 1, cx + w / 2 + 1, y + 4, alfaRenk(al / 2, MAVI));
        g.m_280509_(cx - w / 2, y, cx + w / 2, y + 3, alfaRenk(al, 0x061820));
        // Bar fills over t 0–0.75, then stays full: t=0.375 fills 60 of 120 px.
        g.m_280509_(cx - w / 2, y, cx - w / 2 + (int) (w * Math.min(1f, t / 0.75f)), y + 3, alfaRenk(al, MAVI));

        // Kontrol dizisi — sistemler art arda "OK"
        for (int i = 0; i < 5; i++) {
            // Row i appears at 0.08 + 0.13·i (0.08, 0.21, 0.34, 0.47, 0.60) and turns OK 0.09
            // later. Later rows start later, so the loop can break at the first row not yet due.
            float bas = 0.08f + i * 0.13f;
            if (t < bas) break;
            Component satir = Component.m_237115_("hud.evsaria.vega.kontrol." + i);
            boolean tamam = t > bas + 0.09f;
            int yy = y + 10 + i * 10;
            g.m_280614_(f, satir, cx - 70, yy, alfaRenk((int) (al * 0.85f), 0x9FDFFF), true);
            // Pending rows alternate between three and two dots every three ticks.
            String d = tamam ? "OK" : ((int) (zaman / 3) % 2 == 0 ? "..." : "..");
            g.m_280056_(f, d, cx + 70 - f.m_92895_(d), yy,
                    alfaRenk(al, tamam ? YESIL : MAVI), true);
        }
    }

    // ── Üst şerit: şerit pusula + hedef imleci ─────────────────────────────────

    private static void pusula(GuiGraphics g, Font f, Player p, int gen, float v) {
        if (v <= 0f) return;
        int cx = gen / 2, y = 20, W = 200;
        int al = (int) (0xDC * v);
        // Görünüm yönü (Minecraft yaw: güney=0, batı=90 → ters)
        float yon = Mth.m_14177_(p.m_146908_() + 180f);
        if (yon < 0) yon += 360f;

        g.m_280509_(cx - W / 2, y + 9, cx + W / 2, y + 10, alfaRenk(al / 3, MAVI));
        // Tick marks run every 15° from the first multiple of 15 at or below yon-60 up to yon+60,
        // mapped 120° onto 200 px. With yon=100 the loop covers 30..150, and d=130 lands 50 px
        // right of centre.
        int bas = (int) Math.floor((yon - 60f) / 15f) * 15;
        for (int d = bas; d <= yon + 60f; d += 15) {
            float fark = d - yon;
            int x = cx + (int) (fark * W / 120f);
            // Ticks fade linearly to zero at ±60° from the centre.
            float kenar = 1f - Math.abs(fark) / 60f;
            int ca = (int) (al * kenar);
            // Normalises negative or large degrees into 0–359, e.g. d=-30 becomes 330, so labels
            // and the 90/45 checks work on both sides of zero.
            int dd = ((d % 360) + 360) % 360;
            // Multiples of 90 get a translated letter indexed dd/90 (0–3), with dd 0 in red.
            // Multiples of 45 get the number; the rest get a short tick.
            if (dd % 90 == 0) {
                Component harf = Component.m_237115_("hud.evsaria.vega.yon." + (dd / 90));
                g.m_280614_(f, harf, x - f.m_92852_(harf) / 2, y - 1,
                        alfaRenk(ca, dd == 0 ? KIRMIZI : 0xFFFFFF), true);
                g.m_280509_(x, y + 7, x + 1, y + 11, alfaRenk(ca, MAVI));
            } else if (dd % 45 == 0) {
                kucuk(g, f, String.valueOf(dd), x, y + 1, alfaRenk(ca, MAVI), true);
                g.m_280509_(x, y + 8, x + 1, y + 11, alfaRenk(ca, MAVI));
            } else {
                g.m_280509_(x, y + 9, x + 1, y + 11, alfaRenk(ca / 2, MAVI));
            }
        }
        // Hedef işareti + mesafe + otopilot göstergesi
        if (VegaIstemci.isaret != null) {
            Vec3 fark = VegaIstemci.isaret.m_82546_(p.m_20182_());
            // atan2(x, -z) puts bearing 0 at the -z direction, matching the yon convention above.
            // The relative bearing is wrapped to ±180 and clamped to ±60, so off-strip targets pin
            // to the strip edge at 60% alpha with a » or « arrow.
            float hedefYon = (float) Math.toDegrees(Math.atan2(fark.f_82479_, -fark.f_82481_));
            float bagil = Mth.m_14177_(hedefYon - yon);
            int mx = cx + (int) (Mth.m_14036_(bagil, -60f, 60f) * W / 120f);
            int ma = (int) (al * (Math.abs(bagil) > 60f ? 0.6f : 1f));
            // Aşağı bakan üçgen imleç
            for (int i = 0; i < 4; i++) {
                g.m_280509_(mx - 3 + i, y + 2 - i + 1, mx + 4 - i, y + 3 - i + 1,
                        alfaRenk(ma, SARI));
            }
            for (int i = 0; i < 3; i++) {
                g.m_280509_(mx - 2 + i, y + 4 + i, mx + 3 - i, y + 5 + i, alfaRenk(ma, SARI));
            }
            // Distance uses only the horizontal x/z offset and is truncated to whole metres; an
            // airplane glyph is appended while otopilot is on.
            String mesafe = ((int) Math.sqrt(fark.f_82479_ * fark.f_82479_ + fark.f_82481_ * fark.f_82481_)) + "m"
                    + (VegaIstemci.otopilot ? " ✈" : "");
            kucuk(g, f, mesafe, mx, y + 24, alfaRenk(ma, SARI), true);
            if (Math.abs(bagil) > 60f) {
                kucuk(g, f, bagil > 0 ? "»" : "«", mx + (bagil > 0 ? 6 : -6), y + 2,
                        alfaRenk(ma, SARI), true);
            }
        }
        g.m_280509_(cx, y + 11, cx + 1, y + 15, alfaRenk(al, 0xFFFFFF));
        // Heading readout is zero-padded to three digits; rounding 359.6 gives 360, which the
        // modulo turns into 000.
        kucuk(g, f, String.format("%03d", Math.round(yon) % 360), cx, y + 16,
                alfaRenk(al, 0xFFFFFF), true);
    }

    // ── Sol kenar: enerji / zırh / can küme çubukları ──────────────────────────

    private static void cubuklar(GuiGraphics g, Font f, Player p, int gen, int yuk, float v) {
        if (v <= 0f) return;
        // Bars sit at least 26 px in and move right of GucHud.sagKenar so they do not overlap that
        // HUD.
        int x = Math.max(26, GucHud.sagKenar + 14);
        int ust = yuk / 2 - 46;
        // Bar height grows with visibility up to 92 px, anchored at the fixed bottom ust+92.
        int boy = (int) (92 * v);
        float[] deger = {VegaIstemci.enerjiOrani(p), Vega.butunluk(p),
                p.m_21223_() / p.m_21233_()};
        String[] ad = {"enj", "zrh", "can"};
        for (int i = 0; i < 3; i++) {
            int bx = x + i * 16;
            float d = Mth.m_14036_(deger[i], 0f, 1f);
            // Colour by fill: above 0.5 blue, above 0.25 yellow, otherwise red; 0.3 is yellow.
            int renk = d > 0.5f ? MAVI : d > 0.25f ? SARI : KIRMIZI;
            int alt = ust + 92;
            g.m_280509_(bx - 1, alt - boy - 1, bx + 6, alt + 1, alfaRenk((int) (120 * v), 0x041218));
            int dolu = (int) (boy * d);
            // Fill is drawn as 2 px segments every 3 px: boy=92 and d=0.5 give 46 px, i.e.
            // segments at 0,3,…,45 (16 of them).
            for (int y = 0; y < dolu; y += 3) {
                g.m_280509_(bx, alt - y - 2, bx + 5, alt - y, alfaRenk((int) (230 * v), renk));
            }
            kucuk(g, f, "" + Math.round(d * 100), bx + 2, alt - boy - 9, alfaRenk((int) (230 * v), renk), true);
            Component c = Component.m_237115_("hud.evsaria.vega." + ad[i]);
            kucuk(g, f, c.getString(), bx + 2, alt + 4, alfaRenk((int) (200 * v), 0xBFEFFF), true);
        }
    }

    // ── Sağ üst: irtifa, hız, dikey hız, uçuş durumu + sistem lambaları ───────

    private static void sagPanel(GuiGraphics g, Font f, Player p, int gen, int yuk, float v) {
        if (v <= 0f) return;
        int al = (int) (230 * v);
        int x = gen - 26, y = yuk / 2 - 62;
        // Four status lines, each right-aligned to x by subtracting its text width.
        String[] satirlar = {
                Component.m_237110_("hud.evsaria.vega.irtifa", Mth.m_14107_(p.m_20186_())).getString(),
                Component.m_237110_("hud.evsaria.vega.hiz", String.format("%.1f", VegaIstemci.hiz)).getString(),
                (VegaIstemci.dikey >= 0 ? "▲ " : "▼ ") + String.format("%.1f", Math.abs(VegaIstemci.dikey)),
                Component.m_237115_(p.m_150110_().f_35935_ ? "hud.evsaria.vega.ucus"
                        : "hud.evsaria.vega.yer").getString()
        };
        for (int i = 0; i < satirlar.length; i++) {
            // The fourth line turns white when the abilities flag checked above is set.
            g.m_280056_(f, satirlar[i], x - f.m_92895_(satirlar[i]), y + i * 11,
                    alfaRenk(al, i == 3 && p.m_150110_().f_35935_ ? 0xFFFFFF : MAVI), true);
        }
        // Aktif Vega modu (renkli rozet)
        int[] modRenk = {MAVI, KIRMIZI, YESIL, SARI};
        Component mod = Component.m_237115_("vega.evsaria.mod." + VegaIstemci.guc);
        int my = y + 50;
        // guc & 3 keeps the index inside the four-entry colour array for any value, e.g. 5 maps to
        // 1.
        g.m_280509_(x - f.m_92852_(mod) - 4, my - 2, x + 2, my + 10,
                alfaRenk(al / 3, modRenk[VegaIstemci.guc & 3]));
        g.m_280614_(f, mod, x - f.m_92852_(mod) - 1, my, alfaRenk(al, 0xFFFFFF), true);
        // Ayar lambaları: gece, acil, sessiz
        StringBuilder s = new StringBuilder();
        if ((VegaIstemci.ayar & Vega.GECE) != 0) s.append(Component.m_237115_("hud.evsaria.vega.kisa.gece").getString()).append(' ');
        if ((VegaIstemci.ayar & Vega.ACIL) != 0) s.append(Component.m_237115_("hud.evsaria.vega.kisa.acil").getString()).append(' ');
        // The quiet lamp is inverted: it shows when the UYARI bit is clear.
        if ((VegaIstemci.ayar & Vega.UYARI) == 0) s.append(Component.m_237115_("hud.evsaria.vega.kisa.sessiz").getString()).append(' ');
        String ss = s.toString().trim();
        if (!ss.isEmpty()) {
            // kucuk centres text in its 0.75-scaled space, so shifting by 0.375 of the full width
            // (half the scaled width) right-aligns it at x.
            kucuk(g, f, ss, x - (int) (f.m_92895_(ss) * 0.375f), my + 14, alfaRenk(al, 0x9FDFFF), true);
        }
        int sy = my + 34;
        // Aktif durumlar
        if (VegaIstemci.kalanKalkan > 0) {
            String k = Component.m_237110_("hud.evsaria.vega.durum.kalkan",
                    VegaIstemci.kalanKalkan / 20 + 1).getString();
            kucuk(g, f, k, x - (int) (f.m_92895_(k) * 0.375f), sy, alfaRenk(al, MAVI), true);
            sy += 8;
        }
        if (VegaIstemci.otopilot) {
            String k = Component.m_237115_("hud.evsaria.vega.durum.otopilot").getString();
            kucuk(g, f, k, x - (int) (f.m_92895_(k) * 0.375f), sy,
                    alfaRenk(((Util.m_137550_() / 400) % 2 == 0) ? al : al / 2, SARI), true);
        }
        // Hedef sayaçları
        Component sayac = Component.m_237110_("hud.evsaria.vizor_ust",
                HedefIsaretleri.gorunenSayisi(), HedefIsaretleri.kilitliSayisi());
        // Counter shows visible and locked target counts; red while any target is locked.
        kucuk(g, f, sayac.getString(), x - (int) (f.m_92852_(sayac) * 0.375f), my + 24,
                alfaRenk(al, HedefIsaretleri.kilitliSayisi() > 0 ? KIRMIZI : MAVI), true);
    }

    // ── Sade mod: alt köşe özeti ───────────────────────────────────────────────

    private static void sadeBilgi(GuiGraphics g, Font f, Player p, int gen, int yuk, float v) {
        if (v <= 0f) return;
        int al = (int) (230 * v);
        int pay = 14;
        // Energy ratio becomes a rounded percentage; 25 or less turns the label red.
        int enerji = Math.round(100 * VegaIstemci.enerjiOrani(p));
        Component alt = Component.m_237110_("hud.evsaria.vizor_enerji", enerji);
        g.m_280614_(f, alt, pay + 6, yuk - pay - 12,
                alfaRenk(al, enerji > 25 ? MAVI : KIRMIZI), true);
        Component irtifa = Component.m_237110_("hud.evsaria.vizor_irtifa", Mth.m_14107_(p.m_20186_()));
        // Altitude is right-aligned to the bottom-right margin.
        g.m_280614_(f, irtifa, gen - pay - 6 - f.m_92852_(irtifa), yuk - pay - 12,
                alfaRenk(al, MAVI), true);
    }

    // ── Taktik radar (sağ alt) ─────────────────────────────────────────────────

    private static void radar(GuiGraphics g, int gen, int yuk, float zaman, float v) {
        if (v <= 0f) return;
        int r = 30;
        // Radar circle of radius 30 sits 26 px from the right edge and 30 px from the bottom.
        int cx = gen - 26 - r, cy = yuk - 30 - r;
        int al = (int) (200 * v);
        // 72 dots form the outer ring; every second angle also puts a dimmer dot on the
        // half-radius ring.
        for (int i = 0; i < 72; i++) {
            double ac = i * Math.PI * 2 / 72;
            int x = cx + (int) Math.round(Math.cos(ac) * r);
            int y = cy + (int) Math.round(Math.sin(ac) * r);
            g.m_280509_(x, y, x + 1, y + 1, alfaRenk(al, MAVI));
            if (i % 2 == 0) {
                int x2 = cx + (int) Math.round(Math.cos(ac) * r * 0.5);
                int y2 = cy + (int) Math.round(Math.sin(ac) * r * 0.5);
                g.m_280509_(x2, y2, x2 + 1, y2 + 1, alfaRenk(al / 2, MAVI));
            }
        }
        g.m_280509_(cx - r + 2, cy, cx + r - 1, cy + 1, alfaRenk(al / 4, MAVI));
        g.m_280509_(cx, cy - r + 2, cx + 1, cy + r - 1, alfaRenk(al / 4, MAVI));
        // Sweep turns 0.12 rad per tick; eight trailing spokes 0.06 rad apart fade from half alpha
        // toward zero.
        float sup = zaman * 0.12f;
        for (int iz = 0; iz < 8; iz++) {
            double ac = sup - iz * 0.06;
            int ia = (int) (al * 0.5f * (1f - iz / 8f));
            for (int d = 3; d < r; d += 2) {
                int x = cx + (int) Math.round(Math.cos(ac) * d);
                int y = cy + (int) Math.round(Math.sin(ac) * d);
                g.m_280509_(x, y, x + 1, y + 1, alfaRenk(ia, MAVI));
            }
        }
        g.m_280509_(cx, cy - 2, cx + 1, cy + 2, alfaRenk(al, 0xFFFFFF));
        g.m_280509_(cx - 1, cy, cx + 2, cy + 1, alfaRenk(al, 0xFFFFFF));
        // Radar verisindeki varlıklar, oyuncunun bakış yönüne göre döndürülür
        LocalPlayer p = Minecraft.m_91087_().f_91074_;
        // Each entry's first two values are horizontal offsets rotated by player yaw, so the view
        // direction points up. At yaw 0, ix=0, iz=1, sx=-1, sz=0, which gives px=-e0·scale and
        // py=-e1·scale. The scale 30/32 puts an offset of 32 on the ring; anything past r-2 is
        // skipped.
        float yaw = p.m_146908_() * (float) (Math.PI / 180);
        float ix = -Mth.m_14031_(yaw), iz = Mth.m_14089_(yaw);
        float sx = -Mth.m_14089_(yaw), sz = -Mth.m_14031_(yaw);
        float olcek = r / 32f;
        for (float[] e : VegaIstemci.radar) {
            float px = (e[0] * sx + e[1] * sz) * olcek;
            float py = -(e[0] * ix + e[1] * iz) * olcek;
            if (px * px + py * py > (r - 2) * (r - 2)) continue;
            // Third value picks the colour: 1 red, 2 yellow, anything else green.
            int renk = e[2] == 1f ? KIRMIZI : e[2] == 2f ? SARI : YESIL;
            int x = cx + Math.round(px), y = cy + Math.round(py);
            // Seçili varlıklar (e[3]==1) biraz daha büyük ve beyaz çerçeveli
            boolean secili = e[3] == 1f;
            int b = secili ? 2 : 1;
            // al + 40 can exceed 255; alfaRenk clamps it.
            g.m_280509_(x - b + 1, y - b + 1, x + b + 1, y + b + 1, alfaRenk(al + 40, renk));
            if (secili) {
                g.m_280509_(x - 3, y - 3, x + 4, y - 2, alfaRenk(al, 0xFFFFFF));
                g.m_280509_(x - 3, y + 3, x + 4, y + 4, alfaRenk(al, 0xFFFFFF));
            }
        }
    }

    // ── Hedef kartı (sağ, nişangahın altı) ─────────────────────────────────────

    private static void hedef(GuiGraphics g, Font f, Player p, int gen, int yuk, float v) {
        LivingEntity h = VegaIstemci.hedef;
        // Card needs visibility, a target, and a passing m_6084_ check on it.
        if (v <= 0f || h == null || !h.m_6084_()) return;
        int al = (int) (235 * v);
        int x = gen / 2 + 22, y = yuk / 2 + 8, w = 96;
        // Hostile means an Enemy, or a Mob whose m_5448_ returns this player. Players are always
        // yellow regardless of hostility.
        boolean dusman = h instanceof Enemy
                || (h instanceof Mob m && m.m_5448_() == p);
        int renk = h instanceof Player ? SARI : dusman ? KIRMIZI : YESIL;
        // Kılavuz çizgisi
        g.m_280509_(gen / 2 + 8, yuk / 2 + 8, x, yuk / 2 + 9, alfaRenk(al / 2, renk));
        // Kart
        g.m_280509_(x - 2, y - 2, x + w + 2, y + 38, alfaRenk((int) (al * 0.45f), 0x020C12));
        g.m_280509_(x - 2, y - 2, x, y + 38, alfaRenk(al, renk));
        Component ad = h.m_5446_();
        // Name is cut by the font to fit the 96 px card width.
        g.m_280056_(f, f.m_92834_(ad.getString(), w), x + 2, y, alfaRenk(al, 0xFFFFFF), true);
        // Can çubuğu
        float can = Mth.m_14036_(h.m_21223_() / h.m_21233_(), 0f, 1f);
        g.m_280509_(x + 2, y + 11, x + w - 2, y + 14, alfaRenk(al / 2, 0x10202A));
        g.m_280509_(x + 2, y + 11, x + 2 + (int) ((w - 4) * can), y + 14, alfaRenk(al, renk));
        String sayi = String.format("%.0f/%.0f", h.m_21223_(), h.m_21233_());
        // Adding 0.375 of the width cancels kucuk's centring, so the health figures start at x+2;
        // the distance below ends at the right edge the same way.
        kucuk(g, f, sayi, x + 2 + (int) (f.m_92895_(sayi) * 0.375f), y + 17, alfaRenk(al, 0xDDEEFF), true);
        // Mesafe + sınıf
        String mesafe = String.format("%.0fm", Math.sqrt(h.m_20280_(p)));
        kucuk(g, f, mesafe, x + w - 2 - (int) (f.m_92895_(mesafe) * 0.375f), y + 17, alfaRenk(al, 0xDDEEFF), true);
        Component tur;
        // Classification order: players, with their active power if any; then anything with max
        // health of 100 or more; then hostile versus neutral.
        if (h instanceof Player o) {
            Guc gu = Gucler.aktif(o);
            tur = gu != null
                    ? Component.m_237110_("hud.evsaria.vega.analiz.kahraman",
                    Component.m_237115_("hud.evsaria.guc." + gu.ad))
                    : Component.m_237115_("hud.evsaria.vega.analiz.oyuncu");
        } else if (h.m_21233_() >= 100f) {
            tur = Component.m_237115_("hud.evsaria.vega.analiz.buyuk");
        } else {
            tur = Component.m_237115_(dusman ? "hud.evsaria.vega.analiz.dusman"
                    : "hud.evsaria.vega.analiz.notr");
        }
        kucuk(g, f, tur.getString(), x + 2 + (int) (f.m_92852_(tur) * 0.375f), y + 27, alfaRenk(al, renk), true);
    }

    // ── Nişangah: kilit göstergesi + kalkan halkası + gelen mermi ─────────────

    private static void nisangah(GuiGraphics g, int gen, int yuk, float zaman, float v) {
        if (v <= 0f) return;
        int kilit = HedefIsaretleri.kilitliSayisi();
        int cx = gen / 2, cy = yuk / 2;

        // Gelen mermi uyarısı — nişangah etrafında yanıp sönen kırmızı işaretler
        if (!VegaIstemci.gelenMermiler.isEmpty() && (Util.m_137550_() / 150) % 2 == 0) {
            for (float aci : VegaIstemci.gelenMermiler) {
                // aci: 0=önümüz, 90=sağ, 180/-180=arka, -90=sol
                double r0 = Math.toRadians(aci - 90);
                int ox = cx + (int) (Math.cos(r0) * 34), oy = cy + (int) (Math.sin(r0) * 34);
                for (int i = 0; i < 4; i++) {
                    // Four squares step 1.5 px inward along the direction and shrink from 7 to 1
                    // px, forming an arrowhead pointing at the centre.
                    int px = ox - (int) (Math.cos(r0) * i * 1.5), py = oy - (int) (Math.sin(r0) * i * 1.5);
                    g.m_280509_(px - (3 - i), py - (3 - i), px + (3 - i) + 1, py + (3 - i) + 1,
                            alfaRenk((int) (220 * v), KIRMIZI));
                }
            }
        }
        // Enerji kalkanı halkası (aktifken dönen kesikli çember)
        if (VegaIstemci.kalanKalkan > 0) {
            for (int i = 0; i < 24; i++) {
                // 24 positions 15° apart rotate 4° per tick at radius 20; skipping every third
                // leaves 16 dots as a dashed ring.
                double ac = Math.toRadians(i * 15 + zaman * 4);
                int x = cx + (int) Math.round(Math.cos(ac) * 20), y = cy + (int) Math.round(Math.sin(ac) * 20);
                if (i % 3 == 0) continue;
                g.m_280509_(x, y, x + 1, y + 1, alfaRenk((int) (180 * v), MAVI));
            }
        }
        // Ana nişangah — 4 ufak kanat; kilitli hedef varsa kırmızı ve dönen
        boolean hedefVar = VegaIstemci.hedef != null;
        // Any lock turns the crosshair red; otherwise white with a target and blue without.
        int renk = kilit > 0 ? alfaRenk((int) (200 * v), KIRMIZI)
                : alfaRenk((int) (0x80 * v), hedefVar ? 0xFFFFFF : MAVI);
        int r = hedefVar ? 9 : 11;
        for (int i = 0; i < 4; i++) {
            // Unlocked wings sit on the 45° diagonals; with a lock they spin 6° per tick. The
            // radius tightens from 11 to 9 when a target exists.
            double ac = Math.toRadians(i * 90 + (kilit > 0 ? zaman * 6 : 45));
            int x = cx + (int) Math.round(Math.cos(ac) * r), y = cy + (int) Math.round(Math.sin(ac) * r);
            g.m_280509_(x - 1, y - 1, x + 2, y + 2, renk);
        }
    }

    // ── Optik zoom göstergesi + menzil ─────────────────────────────────────────

    private static void optik(GuiGraphics g, Font f, int gen, int yuk, float zaman, float v) {
        if (v <= 0f) return;
        int cx = gen / 2, cy = yuk / 2;
        float z = VegaIstemci.zoom;
        // The scope overlay only appears above 1.05 zoom.
        if (z > 1.05f) {
            // Teleskopik dürbün görünümü — merkez daire etrafında karartma + skala
            float gorunum = Mth.m_14036_((z - 1f) / 1f, 0f, 1f) * v;
            // Scope radius is 42% of the smaller screen side: 240 px high gives r=100.
            int r = (int) (Math.min(gen, yuk) * 0.42f);
            // Dış karartma: dikdörtgen bantlarla dairesel maske
            int koyu = alfaRenk((int) (150 * gorunum), 0x000308);
            // The circular mask is built from rectangles: full bands above and below, then 2 px
            // rows darkened outside the chord half-width dx = √(r² − dy²).
            g.m_280509_(0, 0, gen, Math.max(0, cy - r), koyu);
            g.m_280509_(0, cy + r, gen, yuk, koyu);
            for (int y = cy - r; y < cy + r; y += 2) {
                int dx = (int) Math.sqrt(Math.max(0.0, (double) r * r - (double) (y - cy) * (y - cy)));
                g.m_280509_(0, y, cx - dx, y + 2, koyu);
                g.m_280509_(cx + dx, y, gen, y + 2, koyu);
            }
            // Dürbün çemberi
            for (int i = 0; i < 120; i++) {
                double ac = i * Math.PI * 2 / 120;
                int x = cx + (int) Math.round(Math.cos(ac) * r), y = cy + (int) Math.round(Math.sin(ac) * r);
                g.m_280509_(x, y, x + 1, y + 1, alfaRenk((int) (200 * gorunum), MAVI));
            }
            // Mil çizgileri (skala)
            for (int i = -6; i <= 6; i++) {
                if (i == 0) continue;
                // Scale ticks are 14 px apart on both axes, skipping the centre; every third tick
                // is longer (5 instead of 3).
                int u = Math.abs(i) % 3 == 0 ? 5 : 3;
                g.m_280509_(cx + i * 14, cy - u, cx + i * 14 + 1, cy + u, alfaRenk((int) (150 * gorunum), MAVI));
                g.m_280509_(cx - u, cy + i * 14, cx + u, cy + i * 14 + 1, alfaRenk((int) (150 * gorunum), MAVI));
            }
            // Yatay artı çizgiler
            g.m_280509_(cx - r + 8, cy, cx - 22, cy + 1, alfaRenk((int) (120 * gorunum), MAVI));
            g.m_280509_(cx + 22, cy, cx + r - 8, cy + 1, alfaRenk((int) (120 * gorunum), MAVI));
            // Büyütme değeri + ipucu
            String buyutme = String.format("x%.1f", z);
            g.m_280056_(f, buyutme, cx + r - 40, cy - r + 18, alfaRenk((int) (240 * gorunum), 0xFFFFFF), true);
            kucuk(g, f, Component.m_237115_("hud.evsaria.vega.zoom_ipucu").getString(),
                    cx, cy + r - 14, alfaRenk((int) (170 * gorunum), 0x9FDFFF), true);
            // Yan skala çubuğu: 2x-12x haritası
            int bx = cx - r + 22, by0 = cy - 50, by1 = cy + 50;
            g.m_280509_(bx, by0, bx + 2, by1, alfaRenk((int) (90 * gorunum), MAVI));
            // Cursor maps zoom 2 to the bottom end by1 and 12 to the top by0: zoom 7 gives 0.5,
            // i.e. cy.
            int imlec = (int) Mth.m_14179_((z - 2f) / 10f, by1, by0);
            g.m_280509_(bx - 3, imlec - 1, bx + 5, imlec + 1, alfaRenk((int) (240 * gorunum), SARI));
        }
        // Ölçülen mesafe imlecin altında (zoom'da büyük)
        if (VegaIstemci.olcum >= 0) {
            // Under zoom the distance is drawn full-size beside the centre; otherwise small and
            // centred under the crosshair.
            String m = VegaIstemci.olcum > 999 ? "999+ m" : String.format("%.0f m", VegaIstemci.olcum);
            int al = (int) (220 * v);
            if (z > 1.05f) {
                g.m_280056_(f, m, cx + 8, cy + 8, alfaRenk(al, SARI), true);
            } else {
                kucuk(g, f, m, cx, cy + 14, alfaRenk(al, 0xBFEFFF), true);
            }
        }
    }

    // ── Toast mesajları + konuşma spektrumu ────────────────────────────────────

    /** Vega toast kuyruğu + asistan konuşurken merkezde ses spektrumu. */
    private static void mesajlar(GuiGraphics g, Font f, int gen, int yuk, boolean vizor) {
        if (VegaIstemci.mesajlar.isEmpty()) return;
        long simdi = Util.m_137550_();
        int cx = gen / 2;
        int taban = yuk - 64;
        int sira = 0;
        // Walks from the newest message (list end) backwards and shows at most three. Expired ones
        // are skipped without using a slot.
        for (int i = VegaIstemci.mesajlar.size() - 1; i >= 0 && sira < 3; i--) {
            var m = VegaIstemci.mesajlar.get(i);
            long gecen = simdi - m.bas();
            if (gecen > VegaIstemci.MESAJ_OMRU) continue;
            // Son 1 saniyede sön, ilk anda yazı-yazı açılır
            float sonme = gecen > 6000 ? (VegaIstemci.MESAJ_OMRU - gecen) / 1000f : 1f;
            sonme *= sira == 0 ? 1f : 0.7f;
            int al = (int) (255 * sonme);
            if (al < 10) continue;
            // Yazı-yazı belirme
            String tam = m.metin().getString();
            // Typewriter reveal shows one character per 22 ms: after 440 ms, 20 characters are
            // visible.
            int harf = (int) Math.min(tam.length(), gecen / 22);
            String gorunen = tam.substring(0, harf);
            String on = "VEGA ›";
            // Box width uses the full text, so the background does not grow while characters
            // appear.
            int w = f.m_92895_(on) + 4 + f.m_92895_(tam);
            int x = cx - w / 2, y = taban - sira * 12;
            g.m_280509_(x - 4, y - 2, x + w + 4, y + 10,
                    alfaRenk((int) (al * (vizor ? 0.35f : 0.5f)), 0x020C12));
            g.m_280509_(x - 4, y - 2, x - 3, y + 10, alfaRenk(al, m.uyari() ? KIRMIZI : MAVI));
            g.m_280056_(f, on, x, y, alfaRenk(al, m.uyari() ? KIRMIZI : MAVI), true);
            g.m_280056_(f, gorunen, x + f.m_92895_(on) + 4, y,
                    alfaRenk(al, m.uyari() ? 0xFFC0C0 : 0xFFFFFF), true);
            // Yanıp sönen imleç (yalnızca yazı bitmemişse)
            if (sira == 0 && harf < tam.length() && (simdi / 250) % 2 == 0) {
                int kx = x + f.m_92895_(on) + 4 + f.m_92895_(gorunen);
                g.m_280509_(kx + 1, y, kx + 2, y + 8, alfaRenk(al, MAVI));
            }
            sira++;
        }
        if (VegaIstemci.konusuyor()) {
            // Basit ses spektrumu: 7 çubuk
            int bx = cx - 12, by = taban - 18 - (sira - 1) * 12;
            for (int i = 0; i < 7; i++) {
                // Bar heights follow phase-shifted sines: the middle bar reaches 2+7 px, and the
                // others reach 2 + (5 − distance from the middle).
                int h = 2 + (int) (Math.abs(Mth.m_14031_(simdi / 70f + i * 1.3f)) * (i == 3 ? 7 : 5 - Math.abs(i - 3)));
                g.m_280509_(bx + i * 4, by - h, bx + i * 4 + 2, by + h, alfaRenk(200, MAVI));
            }
        }
    }

    /**
     * Draws text at 75% scale at (x, y) inside a push/pop so the scale stays local. With orta the
     * offset is half the unscaled width in scaled space, so the visible text is centred on x.
     */
    private static void kucuk(GuiGraphics g, Font f, String s, int x, int y, int renk, boolean orta) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
        g.m_280056_(f, s, orta ? -f.m_92895_(s) / 2 : 0, 0, renk, true);
        g.m_280168_().m_85849_();
    }
}
