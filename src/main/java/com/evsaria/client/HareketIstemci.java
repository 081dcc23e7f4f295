/*
 * Adjusts the local player's movement on the client at the end of every tick, skipping spectators
 * and paused games. The three routines run in a fixed order: the AHTAPOT handler, then the HIZ
 * handler, then the OBUR handler. Each one reads and rewrites the player's velocity, so a later
 * routine sees the changes made earlier in the same tick. Static fields keep state between ticks:
 * the previous jump-key states, the tick of the last jump press, and whether step height was
 * raised.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.guc.Gucler;
import com.evsaria.guc.obur.Lezzet;
import com.evsaria.guc.obur.Mide;
import com.evsaria.guc.obur.Tat;
import com.evsaria.network.ModNetwork;
import com.evsaria.network.YetenekPaketi;

import java.util.EnumMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** İstemci tarafı hareket yardımları: AHTAPOT, HIZ ve OBUR güçlerinin tırmanma, süzülme ve
 *  su üstünde koşma davranışları yerel oyuncuya her tick uygulanır. */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class HareketIstemci {
    private HareketIstemci() {}

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent e) {
        if (e.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer p = mc.f_91074_;
        if (p == null || p.m_5833_() || mc.m_91104_()) return;
        kraken(mc, p); // AHTAPOT'un kendi hareket türevleri
        blur(p);
        obur(p);
    }

    /** OBUR — midedeki YAPISKAN tadı yeterliyse duvara yapışıp tırmanma. Uçarken devre dışı. */
    private static void obur(LocalPlayer p) {
        // Applies only while touching a wall horizontally, with OBUR active and the player not
        // flying.
        if (!p.f_19862_ || !Gucler.OBUR.aktifMi(p) || p.m_150110_().f_35935_) return;
        EnumMap<Tat, Float> ozet = Mide.toplam(Gucler.OBUR.kaynak(p));
        // For example, a YAPISKAN value of 0.25 leaves movement untouched.
        if (Lezzet.deger(ozet, Tat.YAPISKAN) < 0.30F) return;
        Vec3 h = p.m_20184_();
        // Sneaking in the air halves horizontal speed and stops any fall, so the player clings in
        // place. Pressing forward instead lifts vertical speed to at least 0.22.
        if (p.m_6144_() && !p.m_20096_()) {
            p.m_20334_(h.f_82479_ * 0.5, Math.max(h.f_82480_, 0.0), h.f_82481_ * 0.5);
        } else if (p.f_108618_ != null && p.f_108618_.f_108567_ > 0.1F) {
            p.m_20334_(h.f_82479_, Math.max(h.f_82480_, 0.22), h.f_82481_);
        }
        // Fall distance is reset every tick on the wall, so landing after a long climb deals no
        // fall damage.
        p.m_183634_();
        if (p.f_19797_ % 6 == 0)
            p.m_9236_().m_7106_(ParticleTypes.f_123753_, p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_(), 0, 0, 0);
    }

    /** Oyuncunun 28 numaralı görseli etkin ve varyantının ilk biti açıksa yürüyüş kipinde. */
    private static boolean yuruyuste(LocalPlayer p) {
        GorselCizici.Aktif d = GorselCizici.aktif(Gorsel.AHTAPOT, p.m_19879_());
        // Tests bit 0 of the variant, so any odd variant value means walking mode.
        return d != null && (d.p().varyant & 1) != 0;
    }

    /** AHTAPOT — çift zıplamayla yetenek isteği, yürüyüş kipinde zeminden yüksekte süzülme ve
     *  aktifken duvara tırmanma. */
    private static boolean oncekiZipla;
    /**
     * Starts at -100 so the first press is always far enough away to count as a new first tap.
     */
    private static int sonZipla = -100;
    private static boolean yurZiplaOnce;
    private static void kraken(Minecraft mc, LocalPlayer p) {
        boolean aktif = Gucler.AHTAPOT.aktifMi(p) && !AhtapotKolCizici.kapaliMi(p);
        boolean zipla = mc.f_91066_.f_92089_.m_90857_();
        // Açık ekran yokken zıplama tuşuna 7 tick içinde iki kez basılırsa sunucuya yetenek paketi gider.
        if (aktif && !p.m_7500_() && zipla && !oncekiZipla && mc.f_91080_ == null) {
            // Example: presses at ticks 100 and 105 give a gap of 5, which is within 7, so the
            // packet is sent. The >= test ignores a stored tick that is later than the current
            // one.
            if (p.f_19797_ >= sonZipla && p.f_19797_ - sonZipla <= 7) {
                ModNetwork.KANAL.sendToServer(new YetenekPaketi(9));
                // Resetting stops a third quick press from pairing with the second one.
                sonZipla = -100;
            } else sonZipla = p.f_19797_;
        }
        // Updated even when inactive, so a key already held when the power turns on is not taken
        // as a fresh press.
        oncekiZipla = zipla;
        if (!aktif) return;
        // Yürüyüş kipinde uçuş kapatılır (yaratıcı kip hariç).
        boolean yur = yuruyuste(p);
        // Turning off flight also requires the abilities update call, otherwise the flying flag
        // would not be applied.
        if (yur && p.m_150110_().f_35935_ && !p.m_7500_()) { p.m_150110_().f_35935_ = false; p.m_6885_(); }
        if (p.m_150110_().f_35935_) return; // uçarken müdahale yok

        Vec3 h = p.m_20184_();
        if (yur) {
            // Zemin takibi: zeminden ~1.5 blok yüksekte süzül, düşüşü yumuşat.
            double zemin = AhtapotKolCizici.zemin(p.m_9236_(), p.m_20182_(), p.m_20186_() - 50);
            double fark = p.m_20186_() - zemin;
            boolean ziplaBasildi = mc.f_91066_.f_92089_.m_90857_() && !yurZiplaOnce;
            yurZiplaOnce = mc.f_91066_.f_92089_.m_90857_();
            if (fark < 6.0) {
                // Rises at (1.5 - fark) * 0.35, capped at 0.25. For example, fark 1.0 gives 0.175,
                // while fark 0.2 hits the 0.25 cap.
                if (fark < 1.5 && h.f_82480_ <= 0.05) p.m_20334_(h.f_82479_, Math.min(0.25, (1.5 - fark) * 0.35), h.f_82481_);
                else if (fark < 3.0 && h.f_82480_ < -0.18) p.m_20334_(h.f_82479_, -0.18, h.f_82481_); // düşüşü sınırla
                // Zemine yakınken zıplama tuşu yukarı fırlatır.
                if (ziplaBasildi && fark < 1.9) p.m_20334_(p.m_20184_().f_82479_, 0.62, p.m_20184_().f_82481_);
            }
            p.m_183634_();
            // Tuş girdisine göre yatay hız.
            if (p.f_108618_ != null && fark < 6.0) {
                float f = p.f_108618_.f_108567_, s = p.f_108618_.f_108566_;
                double uz = Math.sqrt(f * f + s * s);
                double istH = p.m_6144_() ? 0.10 : (p.m_20142_() ? 0.42 : 0.30);
                double hx = 0, hz = 0;
                if (uz > 0.01) {
                    // Scales the input down only when its length exceeds 1. A diagonal of 1,1
                    // therefore becomes about 0.707 on each axis and is no faster than a straight
                    // move.
                    f /= Math.max(1f, (float) uz); s /= Math.max(1f, (float) uz);
                    float yr = p.m_146908_() * 0.017453292F;
                    double sn = Mth.m_14031_(yr), cs = Mth.m_14089_(yr);
                    // Rotates the input by yaw into world X/Z. At yaw 0 this gives hx = s*istH and
                    // hz = f*istH.
                    hx = (s * cs - f * sn) * istH; hz = (f * cs + s * sn) * istH;
                }
                // Mevcut hızı hedef hıza yumuşakça yaklaştır.
                Vec3 m = p.m_20184_();
                double k = uz > 0.01 ? 0.30 : 0.18; // tuşa basılıyken daha hızlı yaklaşır
                // Moves a fraction k of the gap each tick. For example, 0 toward 0.30 at k = 0.30
                // gives 0.09, leaving the vertical component unchanged.
                p.m_20334_(m.f_82479_ + (hx - m.f_82479_) * k, m.f_82480_, m.f_82481_ + (hz - m.f_82481_) * k);
            }
            if (p.f_19862_ && p.f_108618_ != null && p.f_108618_.f_108567_ > 0.1F && !p.m_6144_())
                p.m_20334_(p.m_20184_().f_82479_, Math.max(p.m_20184_().f_82480_, 0.24), p.m_20184_().f_82481_);
            // Walking mode returns here, so the wall clinging below applies only outside it.
            return;
        }
        if (!p.f_19862_) return;

        // Duvara değerken: eğilince tutun, ileri basınca tırman.
        boolean ileri = p.f_108618_ != null && p.f_108618_.f_108567_ > 0.1F;
        if (p.m_6144_() && !p.m_20096_()) {
            p.m_20334_(h.f_82479_ * 0.5, Math.max(h.f_82480_, 0.0), h.f_82481_ * 0.5);
            p.m_183634_();
        } else if (ileri) {
            p.m_20334_(h.f_82479_, Math.max(h.f_82480_, 0.28), h.f_82481_);
            p.m_183634_();
        }
    }

    private static boolean adimDegisti;
    private static void blur(LocalPlayer p) {
        boolean aktif = Gucler.HIZ.aktifMi(p);
        int kademe = aktif ? HizGorunum.kademe(p) : 0;

        if (aktif && p.m_20142_()) {
            // Raised only when below 1.05, and the flag records that this class changed the step
            // height.
            if (p.m_274421_() < 1.05F) {
                p.m_274367_(1.05F);
                adimDegisti = true;
            }
            // Kademe 3 ve üstünde koşarken duvara tırmanma.
            Vec3 h = p.m_20184_();
            if (kademe >= 3 && p.f_19862_ && p.f_108618_ != null && p.f_108618_.f_108567_ > 0.1F) {
                // The minimum climb speed grows with the level: level 3 gives 0.38, level 4 gives
                // 0.44.
                p.m_20334_(h.f_82479_, Math.max(h.f_82480_, 0.2 + kademe * 0.06), h.f_82481_);
                p.m_183634_();
                if (p.f_19797_ % 2 == 0)
                    p.m_9236_().m_7106_(ParticleTypes.f_175830_, p.m_20185_(), p.m_20186_() + 0.2, p.m_20189_(), 0, 0.05, 0);
            }
            if (kademe >= 2) {
                // Su üstünde veya sığ suda koşarken yüzeye çıkar ve üstünde kal.
                BlockPos alt = BlockPos.m_274561_(p.m_20185_(), p.m_20186_() - 0.1, p.m_20189_());
                // Counts as on the water surface when the block below holds water, the head is not
                // underwater, and the block above has no fluid.
                boolean suUstu = p.m_9236_().m_6425_(alt).m_205070_(FluidTags.f_13131_) && !p.m_5842_()
                        && p.m_9236_().m_6425_(alt.m_7494_()).m_76178_();
                boolean suIci = p.m_20069_() && !p.m_5842_()
                        && p.m_9236_().m_6425_(BlockPos.m_274561_(p.m_20185_(), p.m_20186_() + 0.5, p.m_20189_())).m_76178_();
                if (suUstu || suIci) {
                    h = p.m_20184_();
                    // Hedef yükseklik: alttaki bloğun üst yüzü.
                    double yuzey = alt.m_123342_() + 1.0;
                    // Below the surface it rises by at most 0.2. For example, y 63.8 against a
                    // surface of 64 gives min(0.2, 0.12) = 0.12. At or above the surface, any fall
                    // is stopped.
                    double dy = (p.m_20186_() < yuzey) ? Math.min(0.2, (yuzey - p.m_20186_()) * 0.6) : Math.max(h.f_82480_, 0.0);
                    p.m_20334_(h.f_82479_, dy, h.f_82481_);
                    p.m_183634_();
                    if (p.f_19797_ % 2 == 0)
                        p.m_9236_().m_7106_(ParticleTypes.f_123769_, p.m_20185_(), yuzey, p.m_20189_(), 0, 0.1, 0);
                }
            }
        } else if (adimDegisti) {
            // Restores a step height of 0.6 only if this class raised it, so other step-height
            // changes are left alone.
            p.m_274367_(0.6F);
            adimDegisti = false;
        }
    }
}
