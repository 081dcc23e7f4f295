/*
 * Draws target markers for the HUD while the full MucitZirhi set is worn, working in two stages.
 * On each client tick, tara stores the visible living entities and the IDs of the locked targets
 * in two static fields. On each render pass, ciz reads those fields and draws in world space. The
 * first batch holds the corner brackets and health bars, all drawn with one render type, and the
 * second holds the distance labels. The tick handler replaces both collections rather than
 * changing them, so the render code always reads a complete snapshot from the latest tick.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.MucitYetenekleri;
import com.evsaria.MucitZirhi;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Vizör açıkken görünen canlıların çevresine köşe işaretleri, can çubuğu
 * ve mesafe yazısı çizer; kilitli hedefler kırmızı ve nabızlı gösterilir.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class HedefIsaretleri {

    /**
     * Snapshot from the last tick scan; it is emptied whenever no world is loaded or the visor is
     * off, which lets ciz return early.
     */
    private static List<LivingEntity> gorunenler = new ArrayList<>();
    /**
     * Entity IDs rather than entity objects, so the render loop can test each visible entity for a
     * lock with a set lookup.
     */
    private static Set<Integer> kilitliler = new HashSet<>();

    public static int gorunenSayisi() {
        return gorunenler.size();
    }

    public static int kilitliSayisi() {
        return kilitliler.size();
    }

    /** İşaretlerin çizilip çizilmeyeceği: tam mücit zırhı giyiliyse. */
    public static boolean vizorAcik(Player oyuncu) {
        return oyuncu != null && MucitZirhi.tamSetMi(oyuncu);
    }

    // ---- Veri toplama (tick) -------------------------------------------

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the scan runs once per client tick and not twice.
        if (event.phase != TickEvent.Phase.END) return;
        Guvenli.calistir("Vizör taraması", Minecraft.m_91087_().f_91074_,
                HedefIsaretleri::tara);
    }

    private static void tara() {
        Minecraft mc = Minecraft.m_91087_();
        // Fresh empty collections are assigned, so the counters and the render pass see zero
        // targets at once.
        if (mc.f_91073_ == null || !vizorAcik(mc.f_91074_)) {
            gorunenler = new ArrayList<>();
            kilitliler = new HashSet<>();
            return;
        }
        gorunenler = MucitYetenekleri.gorunenCanlilar(mc.f_91074_, mc.f_91073_);
        // A new set is filled and then assigned as a whole, so the render thread never sees a set
        // that is only partly filled.
        Set<Integer> yeni = new HashSet<>();
        for (LivingEntity e : MucitYetenekleri.kilitliHedefler(
                mc.f_91074_, mc.f_91073_, 4)) {
            yeni.add(e.m_19879_());
        }
        kilitliler = yeni;
    }

    // ---- Çizim ---------------------------------------------------------

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // Drawing happens only at the after-particles stage; the event fires at several stages per
        // frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (gorunenler.isEmpty()) return;
        Guvenli.calistir("Hedef işaretleri", Minecraft.m_91087_().f_91074_,
                () -> cizIc(event));
    }

    private static void cizIc(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // The visor is checked again at draw time because the snapshot can be up to one tick old.
        if (mc.f_91073_ == null || !vizorAcik(mc.f_91074_)) return;
        // Yalnızca birinci şahıs görünümde çizilir.
        if (!mc.f_91066_.m_92176_().m_90612_()) return;

        Camera kamera = event.getCamera();
        Vec3 kam = kamera.m_90583_();
        float pt = event.getPartialTick();
        // Adding the partial tick to the tick count gives a smooth clock for the pulse, with no
        // steps between frames.
        float zaman = mc.f_91074_.f_19797_ + pt;

        // Kameranın sol ve üst yön vektörleri.
        Vector3f solF = kamera.m_252775_();
        Vector3f ustF = kamera.m_253028_();
        // Camera vectors are turned into Vec3 so the bracket and bar corners can be built with the
        // same vector arithmetic as the entity positions.
        Vec3 sol = new Vec3(solF.x(), solF.y(), solF.z());
        Vec3 ust = new Vec3(ustF.x(), ustF.y(), ustF.z());

        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        Font font = mc.f_91062_;

        // The pose stack is pushed here and popped in the finally block, so it stays balanced even
        // when drawing throws.
        ps.m_85836_();
        try {
            // Dünya koordinatlarında çizmek için kamera konumu kadar geri ötelenir.
            ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
            // The matrix is read once after the camera translation, and every strip vertex goes
            // through it.
            Matrix4f m = ps.m_85850_().m_252922_();

            // Aşama 1: tüm kutular/barlar — tek RenderType ile.
            VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
            // Both passes skip entities for which the m_6084_ check fails, so the two passes cover
            // the same set of entities.
            for (LivingEntity e : gorunenler) {
                if (!e.m_6084_()) continue;
                boolean kilitli = kilitliler.contains(e.m_19879_());
                Vec3 merkez = e.m_20318_(pt)
                        .m_82520_(0.0, e.m_20206_() / 2.0, 0.0);
                // The half size of the marker comes from the larger dimension: a 0.6 by 1.8 entity
                // gives 1.8 * 0.55 + 0.15 = 1.14.
                double boyut = Math.max(e.m_20205_(), e.m_20206_()) * 0.55 + 0.15;
                // Duvar takibi: isaret hedefin gorunur ONunde kalsin diye
                // kameraya dogru kaydirilir.
                Vec3 c = merkez.m_82549_(kam.m_82546_(merkez).m_82541_()
                        .m_82490_(Math.min(boyut, e.m_20205_())));
                // The sine of zaman * 0.6 makes puls swing between 0.5 and 1.0. A locked marker's
                // alpha therefore ranges from 0.475 to 0.95, and its size changes by up to 8
                // percent.
                float puls = kilitli ? 0.75f + 0.25f * Mth.m_14031_(zaman * 0.6f) : 1.0f;
                float r = kilitli ? 1.0f : 0.3f;
                float g = kilitli ? 0.25f : 0.85f;
                float b = kilitli ? 0.25f : 1.0f;
                float a = kilitli ? 0.95f * puls : 0.55f;
                double s = kilitli ? boyut * (1.0 + 0.08 * Mth.m_14031_(zaman * 0.6f))
                        : boyut;
                koseler(vc, m, c, sol, ust, s, r, g, b, a);

                // Sağlık çubuğu: kutunun alt kenarında, genişliği can oranı.
                float can = Mth.m_14036_(
                        e.m_21223_() / e.m_21233_(), 0.0f, 1.0f);
                // The bar sits 0.12 below the lower edge of the bracket and starts at the +s side
                // along the left vector. Its far end is -s + 2s(1 - can), so at can = 0.5 it ends
                // at the centre, which gives half the width.
                Vec3 barSol = c.m_82549_(sol.m_82490_(s)).m_82549_(ust.m_82490_(-s - 0.12));
                Vec3 barSag = c.m_82549_(sol.m_82490_(-s + 2 * s * (1.0f - can)))
                        .m_82549_(ust.m_82490_(-s - 0.12));
                // The colour moves from red toward green as health rises: at can = 0.5, red is 0.5
                // and green is 0.3 + 0.35 = 0.65.
                cizgi(vc, m, barSol, barSag, ust, 0.035,
                        1.0f - can, 0.3f + 0.7f * can, 0.3f, 0.8f);
            }
            // The strip batch is ended here, before the text pass, which uses its own buffers.
            buf.m_109912_(RenderType.m_110502_());

            // Aşama 2: tüm mesafe yazıları.
            for (LivingEntity e : gorunenler) {
                if (!e.m_6084_()) continue;
                boolean kilitli = kilitliler.contains(e.m_19879_());
                // The size is recomputed the same way as in pass one, so each label clears the top
                // of its bracket by 0.25 along the camera's up vector.
                double boyut = Math.max(e.m_20205_(), e.m_20206_()) * 0.55 + 0.15;
                Vec3 ust1 = e.m_20318_(pt)
                        .m_82520_(0.0, e.m_20206_() / 2.0, 0.0)
                        .m_82549_(ust.m_82490_(boyut + 0.25));
                // The squared distance is turned into whole metres; for example 156.25 gives 12.5,
                // which rounds to 13.
                int mesafe = (int) Math.round(Math.sqrt(e.m_20280_(mc.f_91074_)));
                // A locked target's label puts the translated lock word in front of the distance,
                // for example "<lock> • 13m".
                String yazi = (kilitli ? I18n.m_118938_("hud.evsaria.kilit", new Object[0])
                        + " • " : "") + mesafe + "m";
                yaziCiz(ps, buf, font, kamera, ust1, kam, yazi,
                        kilitli ? 0xFFFF5555 : 0xFF66DDFF);
            }
            // Every buffer still open is ended, which flushes the text batches from pass two.
            buf.m_109911_();
        } finally {
            ps.m_85849_();
        }
    }

    /** Hedef kutusunun köşelerinde kilit parantezleri (8 kısa çubuk). */
    private static void koseler(VertexConsumer vc, Matrix4f m, Vec3 c,
                                Vec3 sol, Vec3 ust, double s,
                                float r, float g, float b, float a) {
        // Arm length and thickness grow with the marker size; for s = 1.14 the arms are 0.456 long
        // and 0.057 thick. The 0.025 floor keeps small markers visible.
        double kol = s * 0.4;
        double kalinlik = Math.max(0.025, s * 0.05);
        // sx and sy take only the values -1 and +1, which picks each of the four corners.
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sy = -1; sy <= 1; sy += 2) {
                Vec3 kose = c.m_82549_(sol.m_82490_(s * sx)).m_82549_(ust.m_82490_(s * sy));
                // The horizontal arm points inward by -kol * sx and is widened along the up
                // vector. The vertical arm points inward by -kol * sy and is widened along the
                // left vector.
                cizgi(vc, m, kose, kose.m_82549_(sol.m_82490_(-kol * sx)), ust, kalinlik,
                        r, g, b, a);
                cizgi(vc, m, kose, kose.m_82549_(ust.m_82490_(-kol * sy)), sol, kalinlik,
                        r, g, b, a);
            }
        }
    }

    /**
     * Şerit: iki uç `genişlik` vektörünün ±k/2'si boyunca genişletilen bir
     * dörtgen; ters sırayla ikinci kez yazılarak çift taraflı olur.
     */
    private static void cizgi(VertexConsumer vc, Matrix4f m, Vec3 a, Vec3 b,
                              Vec3 genislik, double k,
                              float r, float g, float bl, float al) {
        // The width vector is normalised first, so the strip thickness is exactly k whatever
        // length genislik has.
        Vec3 w = genislik.m_82541_().m_82490_(k / 2.0);
        Vec3 p1 = a.m_82549_(w), p2 = a.m_82546_(w),
             p3 = b.m_82546_(w), p4 = b.m_82549_(w);
        // The second vertex order reverses the winding, so the quad shows from both sides when
        // back faces are culled.
        for (Vec3[] q : new Vec3[][]{{p1, p2, p3, p4}, {p4, p3, p2, p1}}) {
            for (Vec3 p : q) {
                vc.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                        .m_85950_(r, g, bl, al).m_5752_();
            }
        }
    }

    /** Duvar arkasından görünen, mesafe-ölçekli, merkez-hizalı düz yazı. */
    private static void yaziCiz(PoseStack ps, MultiBufferSource buf, Font font,
                                Camera kamera, Vec3 yer, Vec3 kam,
                                String yazi, int renk) {
        // The text scale grows with distance so labels stay readable; at 10 blocks it is 0.025 *
        // 1.6 = 0.04.
        double uzaklik = yer.m_82554_(kam);
        float olcek = 0.025f * (float) (1.0 + uzaklik * 0.06);
        ps.m_85836_();
        ps.m_85837_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
        // Turning the text by the camera's rotation makes it face the viewer.
        ps.m_252781_(kamera.m_253121_());
        // The negative x and y scale flips the font's screen coordinates so the text reads the
        // right way up in world space.
        ps.m_85841_(-olcek, -olcek, olcek);
        // Moving left by half the text width centres the label on the anchor point.
        float x = -font.m_92895_(yazi) / 2.0f;
        font.m_271703_(yazi, x, 0.0f, renk, false, ps.m_85850_().m_252922_(), buf,
                Font.DisplayMode.SEE_THROUGH, 0, 15728880);
        ps.m_85849_();
    }
}
