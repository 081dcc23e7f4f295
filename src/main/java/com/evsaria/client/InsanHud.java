package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.guc.KeskinGucu;
import com.evsaria.network.DurumPaketi;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * İnsan Keskin Gücünün görsel geri bildirimi: dürbün kadrajı, optik zoom,
 * nişan çubuğu ve EMP parazit bindirmesi.
 *
 * <p>Her ekran çizimi {@link Guvenli} tarafından korunur.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class InsanHud {

    private InsanHud() {}

    /** EMP paraziti için rastgelelik; her çizimde yeniden tohumlanır. */
    private static final Random R = new Random();

    public static final IGuiOverlay HUD = (gui, g, pt, gen, yuk) ->
            Guvenli.calistir("İnsan ekranı", Minecraft.m_91087_().f_91074_,
                    () -> ciz(g, pt, gen, yuk));

    /**
     * Dürbün zoomu: nişansız ~0.32×, tam odakta 0.20×'e kadar daralır.
     */
    @SubscribeEvent
    public static void fov(ComputeFovModifierEvent event) {
        if (!KeskinGucu.durbunde(event.getPlayer())) return;
        float n = KeskinGucu.nisan(event.getPlayer(), 0f);
        // FOV event gives no partial tick, so aim is sampled at 0. The factor runs from 0.32 at n
        // = 0 to 0.20 at n = 1; at n = 0.5 it is 0.26.
        event.setNewFovModifier(event.getFovModifier() * (0.32f - 0.12f * n));
    }

    private static void ciz(GuiGraphics g, float pt, int w, int h) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is drawn without a local player or while this options flag is set.
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        // The scope frame is drawn only in first person, using the same camera check the aura
        // renderer uses.
        if (KeskinGucu.durbunde(mc.f_91074_) && mc.f_91066_.m_92176_().m_90612_()) {
            durbun(g, mc, pt, w, h);
        }
        // The interference overlay does not depend on the scope. It is drawn after it, so it lies
        // on top when both are active.
        if (YorungeCizici.aktif(mc.f_91074_.m_19879_(), DurumPaketi.SIBER_KILIT)) {
            parazit(g, mc, w, h);
        }
    }

    /**
     * Dürbün kadrajı: dairesel görüş alanının dışı karartılır; kenar gölgesi,
     * artı işareti, mesafe çentikleri, odak çubuğu ve durum yazısı çizilir.
     */
    private static void durbun(GuiGraphics g, Minecraft mc, float pt, int w, int h) {
        // The radius comes from the height so the circle fits vertically. At h = 480, r = 206 and
        // 68 px remain above and below.
        int cx = w / 2, cy = h / 2, r = (int) (h * 0.43f);
        int siyah = 0xF0050608;
        // Dairenin dışında kalan her bandı karart.
        g.m_280509_(0, 0, w, Math.max(0, cy - r), siyah);
        g.m_280509_(0, cy + r, w, h, siyah);
        for (int y = cy - r; y < cy + r; y++) {
            // dx is half the chord width at row y. At r = 200 and y - cy = 120, dx = 160. The
            // max(0, ...) keeps rounding from passing a negative value into sqrt.
            int dx = (int) Math.sqrt(Math.max(0, (double) r * r - (double) (y - cy) * (y - cy)));
            g.m_280509_(0, y, cx - dx, y + 1, siyah);
            g.m_280509_(cx + dx, y, w, y + 1, siyah);
        }
        // Kenar gölgesi: içe doğru solan yumuşak bir vinyet.
        for (int k = 0; k < 6; k++) {
            int rr = r - k;
            // Alpha fades from 180 at the rim to 30 at k = 5, six pixels inward.
            int a = (int) (180 * (1f - k / 6f));
            for (int i = 0; i < 180; i++) {
                double t = (Math.PI * 2 * i) / 180;
                int x = cx + (int) (Math.cos(t) * rr), y = cy + (int) (Math.sin(t) * rr);
                // Shifting into the top byte gives a black colour with alpha a.
                g.m_280509_(x, y, x + 2, y + 2, a << 24);
            }
        }

        // Hizalama işaretleri: ortası boş artı, kırmızı merkez noktası ve mesafe çentikleri.
        int c = 0xE0101010;
        // The cross arms stop 6 px short of the centre, leaving a gap around the red dot.
        g.m_280509_(cx - r, cy, cx - 6, cy + 1, c);
        g.m_280509_(cx + 6, cy, cx + r, cy + 1, c);
        g.m_280509_(cx, cy - r, cx + 1, cy - 6, c);
        g.m_280509_(cx, cy + 6, cx + 1, cy + r, c);
        g.m_280509_(cx - 1, cy - 1, cx + 2, cy + 2, 0xFFFF3030);
        for (int i = 1; i <= 4; i++) {
            // Ticks sit at 1/5 to 4/5 of the radius; with r = 200 that is 40, 80, 120 and 160 px.
            int d = i * r / 5;
            g.m_280509_(cx - 3, cy + d, cx + 4, cy + d + 1, c);
            g.m_280509_(cx - 2, cy - d, cx + 3, cy - d + 1, c);
            g.m_280509_(cx + d, cy - 2, cx + d + 1, cy + 3, c);
            g.m_280509_(cx - d, cy - 2, cx - d + 1, cy + 3, c);
        }

        // Odak çubuğu — nişan ilerledikçe dolar, tam odakta renk değiştirir.
        float n = KeskinGucu.nisan(mc.f_91074_, pt);
        // The bar sits 18 px above the lower edge of the circle, inside the view.
        int bw = 80, bx = cx - bw / 2, by = cy + r - 18;
        g.m_280509_(bx - 1, by - 1, bx + bw + 1, by + 4, 0xA0000000);
        // Fill width scales with n. At n = 0.5 the bar fills 40 of 80 px.
        int dolu = (int) (bw * n);
        g.m_280509_(bx, by, bx + dolu, by + 3, n >= 1f ? 0xFF6AE070 : 0xFFE0C050);
        Component yazi = Component.m_237115_(n >= 1f ? "hud.evsaria.keskin_hazir" : "hud.evsaria.keskin_nefes");
        g.m_280614_(mc.f_91062_, yazi, cx - mc.f_91062_.m_92852_(yazi) / 2, by - 11,
                n >= 1f ? 0xFF6AE070 : 0xFFE0C050, true);
    }

    /**
     * EMP parazit bindirmesi: rastgele yatay bozulma şeritleri, genel bir renk
     * tabakası ve titreyen uyarı yazısı.
     */
    private static void parazit(GuiGraphics g, Minecraft mc, int w, int h) {
        long t = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0;
        // Adding the wall clock divided by 60 keeps the pattern fixed for about 60 ms, so stripes
        // jump in steps instead of changing every frame.
        R.setSeed(t * 31 + System.currentTimeMillis() / 60);
        for (int i = 0; i < 14; i++) {
            // Random.nextInt needs a positive bound, so this throws when h < 1 or w < 2.
            int y = R.nextInt(h), hh = 1 + R.nextInt(5);
            int x = R.nextInt(w / 2), ww = w / 4 + R.nextInt(w);
            int renk = R.nextBoolean() ? 0x5039FF9F : 0x50D040FF; // yeşil / mor
            // Only the right edge is clamped; x is always below w / 2.
            g.m_280509_(x, y, Math.min(w, x + ww), y + hh, renk);
        }
        g.m_280509_(0, 0, w, h, 0x18003010); // tüm ekranı kaplayan hafif parazit tabakası

        Component yazi = Component.m_237115_("hud.evsaria.sistem_coktu");
        // The jitter is -2..2 px horizontally and -1..1 px vertically, shared by all three text
        // layers.
        int ox = R.nextInt(5) - 2, oy = R.nextInt(3) - 1;
        int x = w / 2 - mc.f_91062_.m_92852_(yazi) / 2, y = h / 3;
        // Magenta one pixel right and green one pixel left, then white on top, give a colour-split
        // look. Reordering changes which layer shows.
        g.m_280614_(mc.f_91062_, yazi, x + ox + 1, y + oy, 0xFFD040FF, false);
        g.m_280614_(mc.f_91062_, yazi, x + ox - 1, y + oy, 0xFF39FF9F, false);
        g.m_280614_(mc.f_91062_, yazi, x + ox, y + oy, 0xFFFFFFFF, false);
        Component alt = Component.m_237115_("hud.evsaria.sistem_coktu_alt");
        g.m_280614_(mc.f_91062_, alt, w / 2 - mc.f_91062_.m_92852_(alt) / 2, y + 12, 0xFF39FF9F, false);
    }
}
