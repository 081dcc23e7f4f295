/*
 * Full-screen Vega panel that reads VegaIstemci's static state every frame. It draws setting
 * toggles, four power modes, three HUD modes, six command buttons with cooldown bars, a marker
 * readout and a stats line. While drawing it rebuilds the list of clickable rectangles. Clicks are
 * matched against the rectangles from the latest draw, and their actions only send commands
 * through VegaIstemci.komut. The panel opens over 250 ms and closes itself if the local player is
 * missing or fails MucitZirhi.tamSetMi. Hover tooltips are deferred so they draw over everything.
 */
package com.evsaria.client;

import com.evsaria.MucitZirhi;
import com.evsaria.vega.Vega;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Vega etkileşim ekranı — sistemler, güç modları, komutlar, istatistik. */
public class VegaEkrani extends Screen {

    /**
     * An RGB value without alpha; a() adds the alpha byte.
     */
    private static final int MAVI = 0x46E1FF;
    /**
     * W and H are the panel size in GUI pixels; every layout offset below assumes these values.
     */
    private static final int W = 300;
    private static final int H = 232;

    /**
     * The hit test is half-open, so adjacent buttons never both claim a point. For example, with x
     * 10 and w 67, column 76 is inside and 77 is outside.
     */
    private record Dugme(int x, int y, int w, int h, Runnable is) {
        boolean icinde(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    /**
     * Cleared and refilled on each render. A click therefore only hits buttons from the latest
     * frame, and during the opening animation the list is empty.
     */
    private final List<Dugme> dugmeler = new ArrayList<>();
    /**
     * Milliseconds at construction; the opening animation measures from here.
     */
    private final long acilis = Util.m_137550_();
    /**
     * Translation key of the tooltip for the current frame; set while drawing hovered items and
     * cleared once drawn.
     */
    private String bekleyenIpucu;

    public VegaEkrani() {
        super(Component.m_237115_("gui.evsaria.vega.baslik"));
    }

    @Override
    public boolean m_7043_() {
        return false; // Vega açıkken dünya akmaya devam eder.
    }

    /**
     * Clamps alpha to 0-255 and puts it in the top byte over a 24-bit colour. For example, a(110,
     * 0x00060C) gives 0x6E00060C, and a(300, c) uses 255.
     */
    private static int a(int al, int renk) {
        return (Mth.m_14045_(al, 0, 255) << 24) | (renk & 0xFFFFFF);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Checked every frame, so failing the set check while the screen is open dismisses it at
        // once.
        if (minecraft.f_91074_ == null || !MucitZirhi.tamSetMi(minecraft.f_91074_)) {
            this.m_7379_();
            return;
        }
        Font f = this.f_96547_;
        dugmeler.clear();

        // Açılış animasyonu — panel dikeyde ortadan açılır.
        float ac = Math.min(1f, (Util.m_137550_() - acilis) / 250f);
        // The panel is centred and grows from its middle. For example, at 125 ms ac is 0.5, so boy
        // is 116 and yo is y0 + 58.
        int x0 = (this.f_96543_ - W) / 2;
        int y0 = (this.f_96544_ - H) / 2;
        int boy = (int) (H * ac);
        int yo = y0 + (H - boy) / 2;

        // Karartma.
        g.m_280509_(0, 0, this.f_96543_, this.f_96544_, a((int) (110 * ac), 0x00060C));

        // Tam arayüz paneli.
        g.m_280509_(x0, yo, x0 + W, yo + boy, a(215, 0x041620));
        cerceve(g, x0, yo, W, boy, a(220, MAVI));
        // Tarama çizgileri — sistem ekranı havası.
        for (int y = yo + 2; y < yo + boy - 2; y += 3) {
            g.m_280509_(x0 + 1, y, x0 + W - 1, y + 1, a(18, MAVI));
        }
        // Until fully open only the backdrop, panel and scan lines appear, and no buttons are
        // registered.
        if (ac < 1f) {
            return;
        }

        // Başlık.
        g.m_280168_().m_85836_();
        // The title is drawn at 1.5x inside its own push/pop so the scale does not leak. It is
        // drawn at 0,0 because the translate already holds its position.
        g.m_280168_().m_252880_(x0 + 10, y0 + 8, 0);
        g.m_280168_().m_85841_(1.5f, 1.5f, 1f);
        g.m_280056_(f, "VEGA", 0, 0, a(255, MAVI), true);
        g.m_280168_().m_85849_();
        g.m_280614_(f, this.f_96539_, x0 + 50, y0 + 11, a(255, 0xBFEFFF), true);
        // Enerji ve bütünlük göstergesi (başlığın sağ ucunda).
        int enerji = Math.round(100f * VegaIstemci.enerjiOrani(minecraft.f_91074_));
        // Both fractions are rounded to whole percentages for the readout.
        int zirh = Math.round(100f * Vega.butunluk(minecraft.f_91074_));
        Component durum = Component.m_237110_(
                "gui.evsaria.vega.durum", enerji, zirh);
        // Right-aligned by subtracting the text width from the right margin; the text turns red at
        // 25% energy or below.
        g.m_280614_(f, durum, x0 + W - 10 - f.m_92852_(durum), y0 + 11,
                a(255, enerji > 25 ? MAVI : 0xFF5A5A), true);
        g.m_280509_(x0 + 8, y0 + 24, x0 + W - 8, y0 + 25, a(120, MAVI));

        // === Sütun 1: Sistemler ===
        int sx = x0 + 10;
        int sy = y0 + 32;
        int sw = 132;
        baslik(g, f, "gui.evsaria.vega.sistemler", sx, sy);
        // Bits and key suffixes are paired by index, so both arrays must keep the same length and
        // order.
        int[] bitler = {Vega.GECE, Vega.ACIL, Vega.UYARI, Vega.SES, Vega.MESAFE};
        String[] adlar = {"gece", "acil", "uyari", "ses", "mesafe"};
        for (int i = 0; i < bitler.length; i++) {
            int bit = bitler[i];
            int ry = sy + 11 + i * 15;
            // A setting counts as on when its bit is set in the VegaIstemci.ayar mask.
            boolean acik = (VegaIstemci.ayar & bit) != 0;
            Dugme d = new Dugme(sx, ry, sw, 13, () -> VegaIstemci.komut(Vega.K_AYAR, bit));
            dugmeler.add(d);
            boolean ust = d.icinde(mx, my);
            g.m_280509_(sx, ry, sx + sw, ry + 13, a(ust ? 70 : 35, MAVI));
            g.m_280614_(f, Component.m_237115_(
                            "gui.evsaria.vega.ayar." + adlar[i]),
                    sx + 4, ry + 3, a(255, 0xE6F8FF), true);
            // Açık/kapalı rozeti.
            int kx = sx + sw - 26;
            int ky = ry + 2;
            g.m_280509_(kx, ky, kx + 22, ky + 9, a(200, acik ? 0x1E6E80 : 0x182830));
            cerceve(g, kx, ky, 22, 9, a(220, acik ? MAVI : 0x5A7080));
            // The knob sits at the right end of the 22-pixel badge when on (offset 13, width 8)
            // and at the left end when off (offset 1).
            int top = acik ? kx + 13 : kx + 1;
            g.m_280509_(top, ky + 1, top + 8, ky + 8, a(255, acik ? MAVI : 0x7A8A95));
            if (ust) {
                ipucu(g, f, "gui.evsaria.vega.ayar." + adlar[i] + ".ac", mx, my);
            }
        }

        // === Sütun 2: Güç modları ===
        int gx = x0 + 154;
        int gy = y0 + 32;
        int gw = 136;
        baslik(g, f, "gui.evsaria.vega.guc", gx, gy);
        int[] modRenk = {0x46E1FF, 0xFF5A5A, 0x6CFF8C, 0xFFD95A};
        for (int i = 0; i < 4; i++) {
            int mod = i;
            // A 2x2 grid: column i%2 and row i/2, on a 69-pixel horizontal and 19-pixel vertical
            // step. For example, mode 3 lands at gx+69, gy+30.
            int bx = gx + (i % 2) * 69;
            int by = gy + 11 + (i / 2) * 19;
            Dugme d = new Dugme(bx, by, 67, 17, () -> VegaIstemci.komut(Vega.K_GUC, mod));
            dugmeler.add(d);
            // The mode equal to VegaIstemci.guc is drawn as selected, in that mode's own colour.
            dugme(g, f, d, Component.m_237115_("vega.evsaria.mod." + i),
                    VegaIstemci.guc == i, d.icinde(mx, my), modRenk[i]);
        }
        // Aktif modun kısa açıklaması (sarılı).
        List<FormattedCharSequence> satir = f.m_92923_(Component.m_237115_(
                "gui.evsaria.vega.mod_ac." + VegaIstemci.guc),
                (int) (gw / 0.75f));
        // Lines are wrapped to gw/0.75 = 181 pixels because they are drawn at 0.75 scale, so they
        // fill about 136 screen pixels; at most three lines are drawn.
        for (int i = 0; i < Math.min(3, satir.size()); i++) {
            g.m_280168_().m_85836_();
            g.m_280168_().m_252880_(gx, gy + 51 + i * 8, 0);
            g.m_280168_().m_85841_(0.75f, 0.75f, 1f);
            g.m_280649_(f, satir.get(i), 0, 0, a(230, 0xBFEFFF), true);
            g.m_280168_().m_85849_();
        }

        // === Sütun 1 alt: HUD düzeni ===
        int hx = x0 + 10;
        int hy = y0 + 122;
        baslik(g, f, "gui.evsaria.vega.hud", hx, hy);
        for (int i = 0; i < 3; i++) {
            int mod = i;
            // Three buttons 42 wide on a 44-pixel step, each sending K_HUD with its index.
            Dugme d = new Dugme(hx + i * 44, hy + 11, 42, 17,
                    () -> VegaIstemci.komut(Vega.K_HUD, mod));
            dugmeler.add(d);
            dugme(g, f, d, Component.m_237115_("gui.evsaria.vega.hud." + i),
                    VegaIstemci.hud == i, d.icinde(mx, my), MAVI);
        }
        // Acil protokol süresi.
        Component acil = VegaIstemci.kalanAcil > 0
                ? Component.m_237110_("gui.evsaria.vega.acil_bekliyor",
                VegaIstemci.kalanAcil / 20 + 1)
                : Component.m_237115_("gui.evsaria.vega.acil_hazir");
        // Remaining ticks appear as seconds via /20 + 1; for example, 45 ticks shows 3. The text
        // is yellow while waiting and green when ready.
        g.m_280614_(f, acil, hx, hy + 34,
                a(220, VegaIstemci.kalanAcil > 0 ? 0xFFD95A : 0x6CFF8C), true);
        // İşaret koordinatı + temizle.
        if (VegaIstemci.isaret != null) {
            Vec3 i = VegaIstemci.isaret;
            // Distance to the marker is truncated to whole blocks.
            int mesafe = (int) Math.sqrt(minecraft.f_91074_.m_20238_(i));
            Component isr = Component.m_237110_(
                    "gui.evsaria.vega.isaret_bilgi",
                    Mth.m_14107_(i.f_82479_), Mth.m_14107_(i.f_82480_), Mth.m_14107_(i.f_82481_), mesafe);
            g.m_280614_(f, isr, hx, hy + 46, a(230, 0xFFD95A), true);
            // The clear button sends K_ISARET with value 1 and is only registered while a marker
            // exists.
            Dugme sil = new Dugme(hx, hy + 57, 60, 13,
                    () -> VegaIstemci.komut(Vega.K_ISARET, 1));
            dugmeler.add(sil);
            dugme(g, f, sil, Component.m_237115_("gui.evsaria.vega.isaret_sil"),
                    false, sil.icinde(mx, my), 0xFF5A5A);
        } else {
            g.m_280614_(f, Component.m_237115_("gui.evsaria.vega.isaret_yok"),
                    hx, hy + 46, a(160, 0x7FBFD0), true);
        }

        // === Sütun 2 alt: Komutlar ===
        int kx = x0 + 154;
        int ky = y0 + 122;
        baslik(g, f, "gui.evsaria.vega.komutlar", kx, ky);
        // Each call passes remaining ticks, the full cooldown and the cost, plus the command and
        // its value.
        komutDugmesi(g, f, kx, ky + 11, "tarama", VegaIstemci.kalanTarama,
                Vega.TARAMA_BEKLEME, Vega.TARAMA_MALIYET, Vega.K_TARAMA, 0, false, mx, my);
        komutDugmesi(g, f, kx + 69, ky + 11, "tamir", VegaIstemci.kalanTamir,
                Vega.TAMIR_BEKLEME, Vega.TAMIR_MALIYET, Vega.K_TAMIR, 0, false, mx, my);
        komutDugmesi(g, f, kx, ky + 31, "kalkan", VegaIstemci.kalanKalkanBek,
                Vega.KALKAN_BEKLEME, Vega.KALKAN_MALIYET, Vega.K_KALKAN, 0,
                VegaIstemci.kalanKalkan > 0, mx, my);
        // Passing 0 remaining and 1 total makes isaret, otopilot and rapor always ready, and cost
        // -1 gives them a plain label. Kalkan and otopilot show as active while their effect runs.
        komutDugmesi(g, f, kx + 69, ky + 31, "isaret", 0, 1, -1, Vega.K_ISARET, 0,
                false, mx, my);
        komutDugmesi(g, f, kx, ky + 51, "otopilot", 0, 1, -1, Vega.K_OTOPILOT, 0,
                VegaIstemci.otopilot, mx, my);
        komutDugmesi(g, f, kx + 69, ky + 51, "rapor", 0, 1, -1, Vega.K_RAPOR, 0,
                false, mx, my);

        // İstatistik bandı.
        Component ist = Component.m_237110_("gui.evsaria.vega.istatistik",
                VegaIstemci.istOldurme, VegaIstemci.istUcus, VegaIstemci.istHasar);
        // Centred by subtracting half the text width from the panel's middle.
        g.m_280614_(f, ist, x0 + W / 2 - f.m_92852_(ist) / 2, y0 + H - 30,
                a(210, 0xBFEFFF), true);
        g.m_280509_(x0 + 8, y0 + H - 18, x0 + W - 8, y0 + H - 17, a(80, MAVI));
        // Alt ipucu.
        Component alt = Component.m_237110_("gui.evsaria.vega.alt2",
                ClientSetup.VEGA_TUSU.m_90863_(),
                ClientSetup.ZOOM_TUSU.m_90863_());
        g.m_280614_(f, alt, x0 + W / 2 - f.m_92852_(alt) / 2, y0 + H - 13,
                a(200, 0x7FBFD0), true);

        // Bekleyen ipucu en son, her şeyin üstüne çizilir.
        if (bekleyenIpucu != null) {
            // Drawn last so it sits on top, wrapped to 180 pixels. Clearing the key means a
            // tooltip only shows while something is hovered in that frame.
            g.m_280245_(f, f.m_92923_(Component.m_237115_(bekleyenIpucu), 180),
                    mx, my);
            bekleyenIpucu = null;
        }
    }

    /**
     * Registers and draws one command button. When kalan > 0 it shows seconds left; otherwise it
     * shows the cost as a percentage of 2000 when maliyet > 0, else a plain label. The click
     * action is registered even while cooling down.
     */
    private void komutDugmesi(GuiGraphics g, Font f, int x, int y, String ad,
                              int kalan, int toplam, int maliyet, int komut,
                              int deger, boolean aktif, int mx, int my) {
        Dugme d = new Dugme(x, y, 67, 17, () -> VegaIstemci.komut(komut, deger));
        dugmeler.add(d);
        boolean hazir = kalan <= 0;
        Component yazi;
        if (!hazir) {
            yazi = Component.m_237110_("gui.evsaria.vega.komut." + ad + ".bekle",
                    kalan / 20 + 1);
        } else if (maliyet > 0) {
            // For example, cost 300 gives 100*300/2000 = 15.
            int pay = Math.round(100f * maliyet / 2000f);
            yazi = Component.m_237110_("gui.evsaria.vega.komut." + ad, pay);
        } else {
            yazi = Component.m_237115_("gui.evsaria.vega.komut." + ad);
        }
        // Hover highlight is shown only when ready. The colour is green when active, blue when
        // ready and grey while waiting.
        dugme(g, f, d, yazi, aktif, d.icinde(mx, my) && hazir,
                hazir ? (aktif ? 0x6CFF8C : MAVI) : 0x5A7080);
        // Bekleme çubuğu.
        if (!hazir) {
            // The bar grows as the cooldown runs down. For example, kalan 30 of toplam 120 gives
            // 67*(1-0.25) = 50 pixels. Math.max keeps the divisor at least 1.
            int w = (int) (67f * (1f - (float) kalan / Math.max(1, toplam)));
            g.m_280509_(x, y + 15, x + w, y + 17, a(200, MAVI));
        }
        if (d.icinde(mx, my)) {
            ipucu(g, f, "gui.evsaria.vega.komut." + ad + ".ac", mx, my);
        }
    }

    /**
     * Selected buttons get a strong fill, a full border and dark unshadowed text; hovering lifts
     * fill alpha to 80 and the border to full. The label is centred, assuming an 8-pixel text
     * height.
     */
    private void dugme(GuiGraphics g, Font f, Dugme d, Component yazi,
                       boolean secili, boolean ust, int renk) {
        g.m_280509_(d.x(), d.y(), d.x() + d.w(), d.y() + d.h(),
                a(secili ? 200 : (ust ? 80 : 40), renk));
        cerceve(g, d.x(), d.y(), d.w(), d.h(), a(secili || ust ? 255 : 140, renk));
        int yw = f.m_92852_(yazi);
        g.m_280614_(f, yazi, d.x() + d.w() / 2 - yw / 2,
                d.y() + (d.h() - 8) / 2,
                secili ? 0xFF041620 : 0xFFE6F8FF, !secili);
    }

    private void baslik(GuiGraphics g, Font f, String anahtar, int x, int y) {
        g.m_280614_(f, Component.m_237115_(anahtar), x, y, a(255, MAVI), true);
    }

    /**
     * When several items are hovered in one frame, the last call wins.
     */
    private void ipucu(GuiGraphics g, Font f, String anahtar, int mx, int my) {
        // Yalnızca anahtar saklanır; ipucu çizimin sonunda gösterilir.
        bekleyenIpucu = anahtar;
    }

    /**
     * Draws a 1-pixel outline inside the w by h box as four filled strips.
     */
    private static void cerceve(GuiGraphics g, int x, int y, int w, int h, int renk) {
        g.m_280509_(x, y, x + w, y + 1, renk);
        g.m_280509_(x, y + h - 1, x + w, y + h, renk);
        g.m_280509_(x, y, x + 1, y + h, renk);
        g.m_280509_(x + w - 1, y, x + w, y + h, renk);
    }

    @Override
    public boolean m_6375_(double mx, double my, int tus) {
        // For the left button only, the first registered button containing the point plays a UI
        // click at pitch 1.6 and volume 0.5, runs its action and consumes the event.
        if (tus == 0) {
            for (Dugme d : dugmeler) {
                if (d.icinde(mx, my)) {
                    Minecraft.m_91087_().m_91106_().m_120367_(
                            SimpleSoundInstance
                                    .m_119755_(SoundEvents.f_12490_.m_203334_(), 1.6f, 0.5f));
                    d.is().run();
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, tus);
    }

    @Override
    public boolean m_7933_(int tus, int tarama, int degisken) {
        // The VEGA_TUSU binding closes the screen; other keys go to the base screen handling.
        if (ClientSetup.VEGA_TUSU.m_90832_(tus, tarama)) {
            this.m_7379_();
            return true;
        }
        return super.m_7933_(tus, tarama, degisken);
    }
}
