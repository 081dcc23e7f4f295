/*
 * Draws spell effects into the world once per frame, after particles, using the client-side map
 * BuyuYetenekleri.istemci, which is keyed by entity id. ciz filters the stage and runs cizIc
 * through Guvenli.calistir. cizIc skips every entry not refreshed within 3000 ms. It may first
 * draw portal windows. It then makes two passes, each flushed in a finally block: translucent
 * fills (portal interiors, shield sphere) and then line work (portal rings, shield rings, holding
 * chains). Helpers either move the shared PoseStack, where every push must be matched by a pop, or
 * write vertices straight into a given matrix.
 */
package com.evsaria.client;

import com.evsaria.BuyuYetenekleri;
import com.evsaria.Guvenli;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Büyü efektlerini (portallar, kalkan, tutma zinciri) dünyaya çizer.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class BuyuCizici {

    // Büyü efektlerinin ana rengi
    private static final float R = 0.25f;
    private static final float G = 0.95f;
    private static final float B = 0.85f;

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // Only the after-particles stage passes, so the effects are drawn once per frame and not
        // at every stage event.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (BuyuYetenekleri.istemci.isEmpty()) return;
        // The drawing runs through Guvenli.calistir with a label and the local player rather than
        // being called directly.
        Guvenli.calistir("Büyü çizimi", Minecraft.m_91087_().f_91074_, () -> cizIc(event));
    }

    private static void cizIc(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // With no level, no entity id can be resolved, so all client state is dropped; on later
        // frames the empty-map check returns at once.
        if (mc.f_91073_ == null) { BuyuYetenekleri.istemci.clear(); return; }
        float pt = event.getPartialTick();
        Camera kamera = event.getCamera();
        Vec3 kam = kamera.m_90583_();
        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        // Adding the partial tick makes every animation below advance smoothly between ticks
        // instead of stepping once per tick. The player's tick count stays small, unlike the
        // world's game time, which a float no longer holds to a fraction after a few million ticks.
        float zaman = mc.f_91074_.f_19797_ + pt;
        // Shader saydamlığı kapalıysa ve pencere hazırsa portalların içi karşı taraftan görüntüyle çizilir.
        boolean pencere = !Minecraft.m_91085_() && PortalPencere.hazir();

        // İki ucu da olan portallar için her iki yönde pencere çizilir.
        if (pencere) for (var d : BuyuYetenekleri.istemci.values()) {
            // Windows need both ends because each end is drawn looking out of the other one.
            if (Util.m_137550_() - d.alindi() > 3000 || d.a() == null || d.b() == null) continue;
            float s = portalBoyutu(d, zaman);
            // It is drawn twice with the ends swapped, so both ends show a window at the same
            // scale.
            PortalPencere.ciz(ps, kam, buf, d.a(), d.b(), s, pt);
            PortalPencere.ciz(ps, kam, buf, d.b(), d.a(), s, pt);
        }

        // Saydam dolgular: pencere yoksa portalın karanlık içi ve kalkan küresi.
        VertexConsumer dolgu = buf.m_6299_(RenderType.m_269166_());
        try {
            for (var g : BuyuYetenekleri.istemci.entrySet()) {
                var d = g.getValue();
                if (Util.m_137550_() - d.alindi() > 3000) continue;
                // A two-element array lets one loop handle end a and end b; either may be null.
                for (BuyuYetenekleri.Portal p : new BuyuYetenekleri.Portal[]{d.a(), d.b()}) {
                    if (p == null) continue;
                    // When windows are on, linked portals already have their window, so only
                    // unlinked ends get the dark fill.
                    if (pencere && d.b() != null) continue;
                    ps.m_85836_();
                    portalPozu(ps, p, kam);
                    portalBosluk(dolgu, ps.m_85850_().m_252922_(), portalBoyutu(d, zaman));
                    ps.m_85849_();
                }
                // The lookup may give null; the instanceof test below then fails and the shield is
                // skipped.
                Entity e = mc.f_91073_.m_6815_(g.getKey());
                if (e instanceof Player oyuncu && d.kalkan() > 0) {
                    boolean ben = oyuncu == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_(); // birinci şahısta kendi kalkanı daha soluk
                    ps.m_85836_();
                    // Centre is the interpolated feet raised by half the height, made relative to
                    // the camera because the pose stack starts at the camera origin.
                    Vec3 c = oyuncu.m_20318_(pt).m_82520_(0, oyuncu.m_20206_() * 0.5, 0).m_82546_(kam);
                    ps.m_85837_(c.f_82479_, c.f_82480_, c.f_82481_);
                    // Radius uses the same grow-in scale as the shield rings. Alpha is 0.11 (0.05
                    // for your own first-person shield), times the flicker.
                    kure(dolgu, ps.m_85850_().m_252922_(),
                            (float) BuyuYetenekleri.kalkanYaricapi(oyuncu) * kalkanOlcegi(d),
                            (ben ? 0.05f : 0.11f) * kalkanTitremesi(d, zaman));
                    ps.m_85849_();
                }
            }
        } finally {
            // Ending the batch in finally draws whatever was queued even if the loop throws,
            // before the line pass starts.
            buf.m_109912_(RenderType.m_269166_());
        }

        // Second pass: all line-style geometry goes into a different render type, which is ended
        // the same way.
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
        try {
            for (var g : BuyuYetenekleri.istemci.entrySet()) {
                var d = g.getValue();
                if (Util.m_137550_() - d.alindi() > 3000) continue;

                // Portallar: halkalar, dönen rün dairesi ve kıvılcımlar
                for (BuyuYetenekleri.Portal p : new BuyuYetenekleri.Portal[]{d.a(), d.b()}) {
                    if (p == null) continue;
                    ps.m_85836_();
                    portalPozu(ps, p, kam);
                    // A missing b end marks the portal as waiting, which switches portalCizgileri
                    // to dimmer arms instead of the wave ring.
                    portalCizgileri(vc, ps, portalBoyutu(d, zaman), zaman, d.b() == null);
                    ps.m_85849_();
                }

                // Oyuncu: kalkan çizgileri ve tutulan varlıklara uzanan büyü zinciri
                Entity e = mc.f_91073_.m_6815_(g.getKey());
                if (e instanceof Player oyuncu) {
                    if (d.kalkan() > 0) kalkanCizgileri(vc, ps, oyuncu, d, kam, pt, zaman);
                    if (d.tutulanlar().length > 0) {
                        Vec3 el = elKonumu(oyuncu, pt, kamera);
                        // Elde, bakış yönüne dönük rün dairesi
                        ps.m_85836_();
                        ps.m_85837_(el.f_82479_ - kam.f_82479_, el.f_82480_ - kam.f_82480_, el.f_82481_ - kam.f_82481_);
                        // Yaw about Y, then pitch about X, then 90° so the disc, which is drawn in
                        // the local XZ plane, faces along the player's look direction.
                        ps.m_252781_(Axis.f_252436_.m_252977_(-oyuncu.m_5675_(pt)));
                        ps.m_252781_(Axis.f_252529_.m_252977_(oyuncu.m_5686_(pt)));
                        ps.m_252781_(Axis.f_252529_.m_252977_(90f));
                        // Offsets the circle 0.1 along the rotated local Y axis.
                        ps.m_85837_(0, 0.1, 0);
                        RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), 0.32f, zaman * 3f, R, G, B, 0.9f, false);
                        ps.m_85849_();

                        for (int id : d.tutulanlar()) {
                            Entity t = mc.f_91073_.m_6815_(id);
                            // A held id whose entity is not loaded on the client is skipped.
                            if (t == null) continue;
                            Vec3 ayak = t.m_20318_(pt);
                            // Example: width 0.6 gives 0.6 × 0.9 + 0.5 = 1.04.
                            float yaricap = t.m_20205_() * 0.9f + 0.5f; // hedefin genişliğine göre büyür
                            // Hedefin ayağının altında rün dairesi
                            ps.m_85836_();
                            // Lowered 0.08 below the feet.
                            ps.m_85837_(ayak.f_82479_ - kam.f_82479_, ayak.f_82480_ - kam.f_82480_ - 0.08, ayak.f_82481_ - kam.f_82481_);
                            RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), yaricap, zaman, R, G, B, 0.85f, true);
                            // Hedefin gövdesi hizasında ters dönen daha küçük daire
                            ps.m_85837_(0, t.m_20206_() * 0.55, 0);
                            ps.m_252781_(Axis.f_252436_.m_252977_(-zaman * 4f));
                            RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), yaricap * 0.75f, -zaman, R, G, B, 0.45f, false);
                            ps.m_85849_();

                            // Elden hedefin merkezine uzanan şerit
                            Vec3 merkez = t.m_20191_().m_82399_()
                                    .m_82549_(t.m_20318_(pt).m_82546_(t.m_20182_()));
                            ps.m_85836_();
                            // serit takes world coordinates, so the matrix is moved by minus the
                            // camera position instead of each point.
                            ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_); // dünya koordinatlarında çizmek için
                            Matrix4f m = ps.m_85850_().m_252922_();
                            // Pulse ranges over 0.6–1.0, and adding id offsets the phase for each
                            // target; the outer width is therefore 0.042–0.07.
                            float puls = 0.8f + 0.2f * Mth.m_14031_(zaman * 0.9f + id);
                            serit(vc, m, el, merkez, kam, 0.07f * puls, R, G, B, 0.35f);
                            serit(vc, m, el, merkez, kam, 0.02f, 0.85f, 1f, 1f, 0.8f); // parlak iç şerit
                            ps.m_85849_();
                        }
                    }
                }
            }
        } finally {
            buf.m_109912_(RenderType.m_110502_());
        }
    }

    /**
     * Poz yığınını portalın merkezine ve yönüne taşır; portal diski yerel XZ düzleminde çizilir.
     */
    private static void portalPozu(PoseStack ps, BuyuYetenekleri.Portal p, Vec3 kam) {
        Vec3 m = p.merkez();
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        // Negative yaw about Y, then 90° about X, stands the local XZ disc upright, facing along
        // the portal's yaw.
        ps.m_252781_(Axis.f_252436_.m_252977_(-p.yaw()));
        ps.m_252781_(Axis.f_252529_.m_252977_(90f));
    }

    /**
     * Portal ölçeği: tek uçlu (bekleyen) portal hafifçe nefes alır; iki uçlu portal 8 tick'te
     * açılır ve son 10 tick'te kapanır.
     */
    private static float portalBoyutu(BuyuYetenekleri.IstemciDurum d, float zaman) {
        // Waiting portal: 0.55 ± 0.06, so between 0.49 and 0.61.
        if (d.b() == null) return 0.55f + 0.06f * Mth.m_14031_(zaman * 0.3f);
        int kalan = d.portal();
        // Example: portalToplam 100. kalan 100 gives opening 1/8 = 0.125 and kalan 93 gives 1.
        // kalan 5 gives closing 0.5, and the smaller factor wins.
        float acilis = Math.min(1f, (d.portalToplam() - kalan + 1) / 8f); // 8 tick açılış
        float kapanis = Math.min(1f, kalan / 10f);                        // 10 tick kapanış
        // The max keeps a negative kalan from giving a negative scale.
        return Math.max(0f, Math.min(acilis, kapanis));
    }

    /** Portalın karanlık iç dolgusu: merkezden kenara renk geçişli disk. */
    private static void portalBosluk(VertexConsumer vc, Matrix4f m, float s) {
        // Near-zero scale draws nothing, so the portal disappears fully at the end of closing.
        if (s <= 0.01f) return;
        // Example: s 0.55 gives radius 0.66.
        float rad = 1.2f * s;
        int parca = 48;
        for (int i = 0; i < parca; i++) {
            float a1 = 6.2831855f * i / parca, a2 = 6.2831855f * (i + 1) / parca;
            // Her dilim, merkezde iki köşesi çakışan bir dörtgendir
            vc.m_252986_(m, 0, 0, 0).m_85950_(0.01f, 0.03f, 0.05f, 0.96f).m_5752_();
            vc.m_252986_(m, 0, 0, 0).m_85950_(0.01f, 0.03f, 0.05f, 0.96f).m_5752_();
            vc.m_252986_(m, Mth.m_14089_(a2) * rad, 0, Mth.m_14031_(a2) * rad).m_85950_(0.04f, 0.28f, 0.30f, 0.92f).m_5752_();
            vc.m_252986_(m, Mth.m_14089_(a1) * rad, 0, Mth.m_14031_(a1) * rad).m_85950_(0.04f, 0.28f, 0.30f, 0.92f).m_5752_();
        }
    }

    /** Portal çizgileri: halkalar, dönen rün dairesi, kıvılcımlar; bekleyen portalda içe dönen kollar. */
    private static void portalCizgileri(VertexConsumer vc, PoseStack ps, float s, float zaman, boolean bekliyor) {
        if (s <= 0.01f) return;
        float rad = 1.2f * s;
        // Waiting portals are drawn dimmer than linked ones.
        float alfa = bekliyor ? 0.55f : 0.95f;
        // Her iki yüzde, biraz kaydırılarak çizilir.
        for (float yuz : new float[]{0.03f, -0.03f}) {
        // Each face gets its own push; the matching pop is at the end of this loop body.
        ps.m_85836_();
        ps.m_252880_(0f, yuz, 0f);
        Matrix4f m = ps.m_85850_().m_252922_();
        // İnce parlak iç kenar
        RunCizim.halka(vc, m, rad, rad * 0.05f, 64, 0.85f, 1f, 1f, alfa);
        // Dışa doğru sönen iki parıltı halkası
        RunCizim.halka(vc, m, rad * 1.04f, rad * 0.12f, 64, R, G, B, alfa * 0.45f);
        RunCizim.halka(vc, m, rad * 1.12f, rad * 0.22f, 64, R, G, B, alfa * 0.15f);
        // Portal çevresinde yavaş dönen rün dairesi
        ps.m_85836_();
        // Radians here, not degrees: 0.02 rad per tick.
        ps.m_252781_(Axis.f_252436_.m_252961_(zaman * 0.02f));
        RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), rad * 1.28f, zaman, R, G, B, alfa * 0.8f, true);
        ps.m_85849_();
        // Re-read after the pop, so the sparks and arms use the face matrix without the rune
        // circle's spin.
        m = ps.m_85850_().m_252922_();
        // Kenar çevresinde dönen kıvılcım yayları
        int kivilcim = 10;
        for (int k = 0; k < kivilcim; k++) {
            // Even sparks turn one way at 0.07 rad per tick and odd ones turn back at 0.05.
            float a0 = 6.2831855f * k / kivilcim + zaman * (k % 2 == 0 ? 0.07f : -0.05f);
            // Radius breathes between 1.02 and 1.14 times rad; k offsets the phase of each spark.
            float r0 = rad * (1.02f + 0.12f * (0.5f + 0.5f * Mth.m_14031_(zaman * 0.2f + k)));
            // Four 0.07-rad segments per spark, with alpha falling 1, 0.75, 0.5, 0.25 to make a
            // tail.
            for (int i = 0; i < 4; i++) {
                float b1 = a0 + i * 0.07f, b2 = a0 + (i + 1) * 0.07f;
                RunCizim.cizgi(vc, m,
                        Mth.m_14089_(b1) * r0, Mth.m_14031_(b1) * r0,
                        Mth.m_14089_(b2) * r0, Mth.m_14031_(b2) * r0,
                        0.03f * s, 0.8f, 1f, 1f, alfa * (1f - i / 4f));
            }
        }

        if (bekliyor) {
            // Bekleyen portal: merkezden dışa doğru kıvrılan kollar
            int kol = 6, adim = 12;
            for (int k = 0; k < kol; k++) {
                float taban = 6.2831855f * k / kol - zaman * 0.09f;
                for (int i = 0; i < adim; i++) {
                    float t1 = i / (float) adim, t2 = (i + 1) / (float) adim;
                    // Spiral radius runs from 0.12 to 0.74 times rad while the angle sweeps 2.4
                    // rad, and alpha brightens outward.
                    float r1 = rad * (0.12f + 0.62f * t1), r2 = rad * (0.12f + 0.62f * t2);
                    float a1 = taban + t1 * 2.4f, a2 = taban + t2 * 2.4f;
                    RunCizim.cizgi(vc, m,
                            Mth.m_14089_(a1) * r1, Mth.m_14031_(a1) * r1,
                            Mth.m_14089_(a2) * r2, Mth.m_14031_(a2) * r2,
                            0.035f * s, R, G, B, alfa * (0.25f + 0.6f * t1));
                }
            }
        } else {
            // Bağlı portal: içe doğru küçülen tek dalga halkası
            float dalga = (zaman * 0.04f) % 1f;
            RunCizim.halka(vc, m, rad * (1f - dalga * 0.35f), rad * 0.015f, 64, R, G, B, 0.35f * (1f - dalga));
        }
        ps.m_85849_();
        }
    }

    /**
     * Kalkan ölçeği: kalkan açıldıktan sonraki ilk tick'lerde 0,3'ten tam boyuta büyür.
     */
    private static float kalkanOlcegi(BuyuYetenekleri.IstemciDurum d) {
        // Takes 120 as the starting shield value: kalkan 120 gives 0.30, 117 gives 0.80, and 115
        // or less reaches 1.
        int gecen = 120 - d.kalkan();
        return Math.min(1f, 0.30f + gecen / 6f);
    }

    /**
     * Kalkanın son 30 tick'inde alfa titreşir.
     */
    private static float kalkanTitremesi(BuyuYetenekleri.IstemciDurum d, float zaman) {
        // Under 30 ticks left, the multiplier swings between 0.1 and 1.0.
        return d.kalkan() < 30 ? 0.55f + 0.45f * Mth.m_14031_(zaman * 1.6f) : 1f;
    }

    // ------------------------------------------------------------------
    // KÜRE: kalkanın saydam dolgusu
    // ------------------------------------------------------------------

    private static void kure(VertexConsumer vc, Matrix4f m, float rad, float alfa) {
        // 10 latitude bands by 20 longitude steps gives 200 quads; latitudes run from −π/2 to π/2.
        int enlem = 10, boylam = 20;
        for (int i = 0; i < enlem; i++) {
            float t1 = (float) Math.PI * i / enlem - 1.5707964f;
            float t2 = (float) Math.PI * (i + 1) / enlem - 1.5707964f;
            for (int j = 0; j < boylam; j++) {
                float p1 = 6.2831855f * j / boylam, p2 = 6.2831855f * (j + 1) / boylam;
                kureNokta(vc, m, rad, t1, p1, alfa);
                kureNokta(vc, m, rad, t1, p2, alfa);
                kureNokta(vc, m, rad, t2, p2, alfa);
                kureNokta(vc, m, rad, t2, p1, alfa);
            }
        }
    }

    /** Küre köşesi; kutuplara yakın yerlerde alfa daha yüksektir. */
    private static void kureNokta(VertexConsumer vc, Matrix4f m, float rad, float enlem, float boylam, float alfa) {
        float c = Mth.m_14089_(enlem);
        // The multiplier is 0.7 at the equator and 1.3 at the poles.
        float a = alfa * (0.7f + 0.6f * Math.abs(Mth.m_14031_(enlem)));
        vc.m_252986_(m, c * Mth.m_14089_(boylam) * rad, Mth.m_14031_(enlem) * rad, c * Mth.m_14031_(boylam) * rad)
                .m_85950_(0.2f, 0.85f, 0.8f, a).m_5752_();
    }

    // ------------------------------------------------------------------
    // KALKAN: zeminde rün dairesi ve oyuncu çevresinde dönen üç eğik halka
    // ------------------------------------------------------------------

    private static void kalkanCizgileri(VertexConsumer vc, PoseStack ps, Player oyuncu,
            BuyuYetenekleri.IstemciDurum d, Vec3 kam, float pt, float zaman) {
        // Same radius and flicker as the sphere fill, so the rings and the sphere stay in step.
        float rad = (float) BuyuYetenekleri.kalkanYaricapi(oyuncu) * kalkanOlcegi(d);
        float alfa = kalkanTitremesi(d, zaman);
        Vec3 ayak = oyuncu.m_20318_(pt);
        Vec3 c = ayak.m_82520_(0, oyuncu.m_20206_() * 0.5, 0);

        // Zeminde kalkan alanı deseni
        ps.m_85836_();
        // Lifted 0.03 above the feet.
        ps.m_85837_(ayak.f_82479_ - kam.f_82479_, ayak.f_82480_ - kam.f_82480_ + 0.03, ayak.f_82481_ - kam.f_82481_);
        RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), rad * 1.1f, zaman, R, G, B, 0.9f * alfa, true);
        ps.m_85849_();

        // Three rings spin at 2, 3 and 4 degrees per tick, start 60° apart, and are tilted 55°,
        // 90° and 125°.
        for (int k = 0; k < 3; k++) {
            ps.m_85836_();
            ps.m_85837_(c.f_82479_ - kam.f_82479_, c.f_82480_ - kam.f_82480_, c.f_82481_ - kam.f_82481_);
            ps.m_252781_(Axis.f_252436_.m_252977_(zaman * (2f + k) + k * 60f));
            ps.m_252781_(Axis.f_252529_.m_252977_(55f + k * 35f));
            Matrix4f m = ps.m_85850_().m_252922_();
            RunCizim.halka(vc, m, rad, 0.045f, 48, R, G, B, 0.7f * alfa);
            // Six tick marks cross each ring from 0.92 to 1.08 times its radius and slowly drift
            // around it.
            for (int i = 0; i < 6; i++) {
                float a = 6.2831855f * i / 6f + zaman * 0.05f;
                float x = Mth.m_14089_(a) * rad, z = Mth.m_14031_(a) * rad;
                RunCizim.cizgi(vc, m, x * 0.92f, z * 0.92f, x * 1.08f, z * 1.08f,
                        0.05f, R, G, B, 0.8f * alfa);
            }
            ps.m_85849_();
        }
    }

    // ------------------------------------------------------------------
    // EL: birinci şahısta kameranın önüne, diğer durumlarda gövdeye göre
    // omuz hizasında bakış yönüne doğru.
    // ------------------------------------------------------------------

    private static Vec3 elKonumu(Player oyuncu, float pt, Camera kamera) {
        Minecraft mc = Minecraft.m_91087_();
        // This must match the first-person test in cizIc so the hand point and the faded shield
        // agree on when the view is first person.
        if (oyuncu == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) {
            // Camera forward, left and up vectors: the point is 0.8 ahead, 0.18 left and 0.15 down
            // from the eye.
            Vector3f ileri = kamera.m_253058_();
            Vector3f sol = kamera.m_252775_();
            Vector3f ust = kamera.m_253028_();
            return kamera.m_90583_()
                    .m_82520_(ileri.x() * 0.80, ileri.y() * 0.80, ileri.z() * 0.80)
                    .m_82520_(sol.x() * 0.18, sol.y() * 0.18, sol.z() * 0.18)
                    .m_82520_(-ust.x() * 0.15, -ust.y() * 0.15, -ust.z() * 0.15);
        } else {
            // Body yaw is interpolated between the previous and current values and converted to
            // radians; its cosine and sine give a sideways vector.
            float govde = Mth.m_14189_(pt, oyuncu.f_20884_, oyuncu.f_20883_) * ((float) Math.PI / 180f);
            Vec3 sol = new Vec3(Mth.m_14089_(govde), 0, Mth.m_14031_(govde));
            // The shoulder is lower when crouching and scales with height; at height 1.8 standing,
            // it is 1.30 up.
            double omuz = oyuncu.m_6047_() ? 1.05 : 1.30;
            return oyuncu.m_20318_(pt).m_82520_(0, omuz * oyuncu.m_20206_() / 1.8, 0)
                    .m_82549_(sol.m_82490_(0.31))
                    .m_82549_(oyuncu.m_20252_(pt).m_82490_(0.72));
        }
    }

    /** İki nokta arasında kameraya dönük şerit. */
    private static void serit(VertexConsumer vc, Matrix4f m, Vec3 a, Vec3 b, Vec3 kam,
                              float gen, float r, float g, float bl, float al) {
        Vec3 yon = b.m_82546_(a);
        Vec3 bakis = a.m_82549_(b).m_82490_(0.5).m_82546_(kam);
        // The side vector is perpendicular to both the strip and the view direction, so the strip
        // faces the camera.
        Vec3 yan = yon.m_82537_(bakis);
        // When the strip points straight at the camera the cross product vanishes and nothing is
        // drawn.
        if (yan.m_82556_() < 1.0e-6) return;
        // Offsetting by gen on each side makes the total width 2 × gen.
        yan = yan.m_82541_().m_82490_(gen);
        Vec3 p1 = a.m_82549_(yan), p2 = a.m_82546_(yan), p3 = b.m_82546_(yan), p4 = b.m_82549_(yan);
        RunCizim.dortgen(vc, m,
                (float) p1.f_82479_, (float) p1.f_82480_, (float) p1.f_82481_, (float) p2.f_82479_, (float) p2.f_82480_, (float) p2.f_82481_,
                (float) p3.f_82479_, (float) p3.f_82480_, (float) p3.f_82481_, (float) p4.f_82479_, (float) p4.f_82480_, (float) p4.f_82481_,
                r, g, bl, al);
    }
}
