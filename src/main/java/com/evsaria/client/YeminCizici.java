package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Işık yapıları: her biri, üst üste binen çekirdek kutulardan ve onları saran
 * yarı saydam kabuklardan oluşan birer katı-ışık.
 *  <ul>
 *    <li><b>0 yumruk</b> — hedefe doğru uçan ışık yumruğu; vardığında büyüyerek
 *        söner, arkasında bir ışık izi çeker.</li>
 *    <li><b>1 çekiç</b> — ışıktan kurulu dev bir savaş çekici; yukarıdan inerek
 *        hedef noktaya vurur.</li>
 *    <li><b>2 sütun</b> — yükselen, dönen bir ışık sütunu; çevresinde yukarı kayan
 *        kare halkalar.</li>
 *  </ul>
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class YeminCizici {

    /** Yeminin renkleri. */
    private static final float R = 0.71f, G = 0.36f, B = 1f;

    private YeminCizici() {}

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // Draws only at this stage, once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        // Only entries of type 39 are drawn here. With none active, nothing is set up.
        List<GorselCizici.Aktif> l = GorselCizici.aktifler(Gorsel.YAPI);
        if (l.isEmpty()) return;

        Guvenli.calistir("Işık yapıları", mc.f_91074_, () -> {
            Vec3 kam = event.getCamera().m_90583_();
            PoseStack ps = event.getPoseStack();
            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
            VertexConsumer vc = buf.m_6299_(OzelRenderTipleri.ISIK_YAPI);

            for (GorselCizici.Aktif a : l) {
                Vec3 bas = new Vec3(a.p().x, a.p().y, a.p().z);
                Vec3 son = new Vec3(a.p().x2, a.p().y2, a.p().z2);
                // Lifetime is at least 1, so the divisions in yumruk and cekic never divide by
                // zero.
                float sure = Math.max(1, a.p().sure);
                switch (a.p().varyant) {
                    case 0 -> yumruk(ps, vc, kam, bas, son, a.t(), sure, a.gorunurluk());
                    case 1 -> cekic(ps, vc, kam, bas, son, a.t(), sure, a.gorunurluk());
                    // Any variant other than 0 or 1 draws a column. The end point is not used for
                    // it.
                    default -> sutun(ps, vc, kam, bas, a.t(), a.sn(), a.gorunurluk());
                }
            }

            // All structures share one buffer, flushed here once after the loop.
            buf.m_109912_(OzelRenderTipleri.ISIK_YAPI);
        });
    }

    // --- ışık yumruğu -------------------------------------------------------------

    private static void yumruk(PoseStack ps, VertexConsumer vc, Vec3 kam, Vec3 bas, Vec3 son,
                               float t, float sure, float gor) {
        // The flight takes everything except the last 6 ticks, which are left for fading. For
        // example, sure 30 gives 0.8. The 0.05 floor covers lifetimes of 6 ticks or less.
        float yol = Math.max(0.05f, (sure - 6f) / sure);
        float f = Math.min(1f, t / yol);
        // Ease-out: f 0.5 gives 0.75 of the way.
        float ilerleme = 1f - (1f - f) * (1f - f);
        float alfa = gor * (t < yol ? 1f : Math.max(0f, 1f - (t - yol) / (1f - yol)));
        if (alfa <= 0.01f) return;

        Vec3 yon = son.m_82546_(bas);
        // A near-zero direction cannot be normalised, so nothing is drawn.
        if (yon.m_82556_() < 1e-4) return;
        Vec3 d = yon.m_82541_();
        Vec3 konum = bas.m_82549_(yon.m_82490_(ilerleme));

        // ışık izi — başlangıçtan yumruğun arkasına kadar
        ps.m_85836_();
        yonlendir(ps, bas.m_82546_(kam), d);
        float uzun = (float) yon.m_82553_() * ilerleme;
        // The trail stops 1.2 blocks behind the fist so it does not show through it. Its length is
        // clamped at 0.
        parca(vc, ps.m_85850_().m_252922_(), -0.05f, -0.05f, 0f, 0.05f, 0.05f,
                Math.max(0f, uzun - 1.2f), alfa * 0.6f);
        ps.m_85849_();

        // yumruğun kendisi; vardıktan sonra sönerken büyür
        ps.m_85836_();
        yonlendir(ps, konum.m_82546_(kam), d);
        // Grows from 1.35 to 1.6 while fading after arrival.
        float s = 1.35f + (f >= 1f ? 0.25f * (t - yol) / (1f - yol) : 0f);
        ps.m_85841_(s, s, s);
        Matrix4f m = ps.m_85850_().m_252922_();
        // bilek
        parca(vc, m, -0.20f, -0.18f, -1.25f, 0.20f, 0.18f, -0.38f, alfa);
        parca(vc, m, -0.26f, -0.24f, -0.50f, 0.26f, 0.24f, -0.34f, alfa);
        // ana kütle
        parca(vc, m, -0.32f, -0.30f, -0.36f, 0.32f, 0.28f, 0.18f, alfa);
        // parmaklar
        for (int i = 0; i < 4; i++) {
            float tx = -0.30f + i * 0.155f;
            parca(vc, m, tx, -0.08f, 0.16f, tx + 0.135f, 0.28f, 0.32f, alfa);
        }
        // başparmak
        parca(vc, m, 0.26f, -0.26f, -0.18f, 0.42f, -0.04f, 0.12f, alfa);
        ps.m_85849_();
    }

    // --- ışık çekici --------------------------------------------------------------

    /** Dev bir savaş çekici — saplı, ağır başlı; yukarıdan aşağı dönerek hedef
     *  noktaya vurur. Yönünü arkadan noktaya uzanan yatay doğrultudan alır. */
    private static void cekic(PoseStack ps, VertexConsumer vc, Vec3 kam, Vec3 arka, Vec3 nokta,
                              float t, float sure, float gor) {
        // vuruş 12 tikte tamamlanır, sonrasında çekiç yerde kalır
        float vurus = 12f / sure;
        float aci;
        if (t < vurus) {
            float k = t / vurus;
            // hızlanarak inen bir dönüş: -105°'den 0°'ye
            aci = Mth.m_14179_(k * k * k, -105f, 0f);
        } else {
            aci = 0f;
        }
        // Fades in over the first 1/8 of the lifetime and out over the last 30%.
        float alfa = gor * Math.min(1f, t * 8f)
                * (t < 0.7f ? 1f : Math.max(0f, 1f - (t - 0.7f) / 0.3f));
        if (alfa <= 0.01f) return;

        // vuruş yönü yatay düzlemde ileri
        Vec3 fark = nokta.m_82546_(arka);
        // With no horizontal offset, the hammer faces +Z.
        Vec3 ileri = new Vec3(fark.f_82479_, 0, fark.f_82481_).m_82556_() < 1e-4
                ? new Vec3(0, 0, 1) : new Vec3(fark.f_82479_, 0, fark.f_82481_).m_82541_();
        // dönme ekseni noktanın 3 blok gerisinde, biraz yukarıda
        Vec3 eksen = nokta.m_82546_(ileri.m_82490_(3.0)).m_82520_(0, 0.75, 0);

        ps.m_85836_();
        ps.m_85837_(eksen.f_82479_ - kam.f_82479_,
                eksen.f_82480_ - kam.f_82480_,
                eksen.f_82481_ - kam.f_82481_);
        // atan2(x, z) turns local +Z toward ileri.
        ps.m_252781_(Axis.f_252436_.m_252961_((float) Math.atan2(ileri.f_82479_, ileri.f_82481_)));
        // This angle is in degrees (-105 to 0), unlike the radian yaw above.
        ps.m_252781_(Axis.f_252529_.m_252977_(aci));
        Matrix4f m = ps.m_85850_().m_252922_();
        // sap — yerel +Z ileriye bakar
        parca(vc, m, -0.15f, -0.15f, -0.40f, 0.15f, 0.15f, 2.35f, alfa);
        parca(vc, m, -0.24f, -0.24f, -0.55f, 0.24f, 0.24f, -0.25f, alfa);
        // baş ve iki ucundaki halkalar
        parca(vc, m, -1.05f, -0.75f, 2.30f, 1.05f, 0.75f, 3.70f, alfa);
        parca(vc, m, -1.15f, -0.85f, 2.25f, 1.15f, 0.85f, 2.45f, alfa * 0.8f);
        parca(vc, m, -1.15f, -0.85f, 3.55f, 1.15f, 0.85f, 3.75f, alfa * 0.8f);
        ps.m_85849_();
    }

    // --- ışık sütunu --------------------------------------------------------------

    private static void sutun(PoseStack ps, VertexConsumer vc, Vec3 kam, Vec3 ayak,
                              float t, float sn, float gor) {
        // Fades in over the first 1/6 of the lifetime and out over the last 15%.
        float alfa = gor * Math.min(1f, t * 6f) * (t < 0.85f ? 1f : Math.max(0f, (1f - t) / 0.15f));
        if (alfa <= 0.01f) return;
        ps.m_85836_();
        ps.m_85837_(ayak.f_82479_ - kam.f_82479_,
                ayak.f_82480_ - kam.f_82480_,
                ayak.f_82481_ - kam.f_82481_);
        // Turns 40° per unit of sn.
        ps.m_252781_(Axis.f_252436_.m_252977_(sn * 40f));
        Matrix4f m = ps.m_85850_().m_252922_();

        // sütun hızla yükselir
        float boy = 2f + 30f * Math.min(1f, t * 1.6f);
        float g = 0.55f + 0.12f * Mth.m_14031_(sn * 8f);
        // gövde — dik, saydam bir ışık perdesi
        parca(vc, m, -g, 0, -g, g, boy, g, alfa * 0.45f);

        // yukarı kayarken daralan üç kare halka
        for (int i = 0; i < 3; i++) {
            // Each ring climbs from 0 to 3.2 and restarts. The rings are offset by a third, and
            // the radius shrinks from 1.6 to 0.8.
            float y = (sn * 1.4f + i / 3f) % 1f * 3.2f;
            float r = 1.6f - y * 0.25f;
            // Four 0.12-wide bars form a hollow square.
            parca(vc, m, -r, y, -r, r, y + 0.08f, -r + 0.12f, alfa);
            parca(vc, m, -r, y, r - 0.12f, r, y + 0.08f, r, alfa);
            parca(vc, m, -r, y, -r, -r + 0.12f, y + 0.08f, r, alfa);
            parca(vc, m, r - 0.12f, y, -r, r, y + 0.08f, r, alfa);
        }
        ps.m_85849_();
    }

    // --- dönüşüm ve kutular -------------------------------------------------------

    private static void yonlendir(PoseStack ps, Vec3 v, Vec3 d) {
        ps.m_85837_(v.f_82479_, v.f_82480_, v.f_82481_);
        ps.m_252781_(Axis.f_252436_.m_252961_((float) Math.atan2(d.f_82479_, d.f_82481_)));
        // The clamp keeps asin inside its domain when rounding pushes d.y slightly past ±1.
        ps.m_252781_(Axis.f_252529_.m_252961_((float) -Math.asin(Mth.m_14008_(d.f_82480_, -1, 1))));
    }

    /** Işıktan bir katı çizer: bir çekirdek kutusu ve onu saran, daha saydam bir
     *  ışık kabuğu. */
    private static void parca(VertexConsumer vc, Matrix4f m,
                              float x1, float y1, float z1, float x2, float y2, float z2, float a) {
        kutu(vc, m, x1, y1, z1, x2, y2, z2, R, G, B, 0.42f * a);
        float e = 0.06f;  // kabuğun çekirdekten taşma payı
        kutu(vc, m, x1 - e, y1 - e, z1 - e, x2 + e, y2 + e, z2 + e, 0.568f, 0.252f, B,
                0.16f * a);
    }

    private static void kutu(VertexConsumer vc, Matrix4f m,
                             float x1, float y1, float z1, float x2, float y2, float z2,
                             float r, float g, float b, float a) {
        // Four corners per face for six faces, so 24 vertices per box. The render type must take
        // quads.
        float[][] yuzler = {
                {x1, y1, z1, x2, y1, z1, x2, y1, z2,x1, y1, z2}, {x1, y2, z1, x1, y2, z2, x2, y2, z2, x2, y2, z1},
                {x1, y1, z1, x1, y2, z1, x2, y2, z1,x2, y1, z1}, {x1, y1, z2, x2, y1, z2, x2, y2, z2, x1, y2, z2},
                {x1, y1, z1, x1, y1, z2, x1, y2, z2,x1, y2, z1}, {x2, y1, z1, x2, y2, z1, x2, y2, z2, x2, y1, z2}
        };
        for (float[] c : yuzler)
            for (int i = 0; i < 12; i += 3)
                vc.m_252986_(m, c[i], c[i + 1], c[i + 2]).m_85950_(r, g, b, a).m_5752_();
    }
}
