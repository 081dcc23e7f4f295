/*
 * Draws the mod's client-side world effects after the particle stage, and a golden full-screen
 * overlay after the HUD, reading the active entries of each Gorsel kind from GorselCizici. ciz
 * fetches six lists once per frame and returns early when they and Pist are all empty. Otherwise
 * it first renders the speaker and disco-ball baked models and flushes them. It then draws every
 * ring, line, sphere and strip effect into one vertex consumer of a single render type, which is
 * ended in a finally block. Each effect method pushes the pose stack, translates by the negated
 * camera position so world coordinates become camera-relative, draws, and pops; most effect kinds
 * branch on p().varyant, and hsv supplies their colours.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Yeni efektleri çizer: nota, kaos kolları, kinetik enerji, akor, hoparlör,
 * disko topu ve ekran parlaması.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class YeniEfektCizici {

    private YeniEfektCizici() {}

    /**
     * Looked up in the model manager on each draw; when the lookup yields the missing-model
     * sentinel, the model is not drawn.
     */
    public static final ResourceLocation HOPARLOR_MODEL =
            new ResourceLocation("evsaria", "item/ritim_hoparlor");
    public static final ResourceLocation DISKO_MODEL =
            new ResourceLocation("evsaria", "item/ritim_disko");

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // The event fires once per render stage every frame, so without this filter the effects
        // would be drawn several times per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        // Entity lookups below go through this object, so nothing can be drawn while it is null.
        if (mc.f_91073_ == null) return;

        // Each list is fetched once and reused by both the model pass and the light pass, so both
        // passes see the same set of entries.
        List<GorselCizici.Aktif> nota = GorselCizici.aktifler(Gorsel.NOTA);
        List<GorselCizici.Aktif> kaos = GorselCizici.aktifler(Gorsel.KAOS);
        List<GorselCizici.Aktif> kin = GorselCizici.aktifler(Gorsel.KINETIK);
        List<GorselCizici.Aktif> akor = GorselCizici.aktifler(Gorsel.AKOR);
        List<GorselCizici.Aktif> hop = GorselCizici.aktifler(Gorsel.HOPARLOR);
        List<GorselCizici.Aktif> disko = GorselCizici.aktifler(Gorsel.DISKO);
        // Returning here avoids opening a buffer at all on frames with no effects.
        if (nota.isEmpty() && kaos.isEmpty() && kin.isEmpty() && akor.isEmpty()
                && hop.isEmpty() && disko.isEmpty() && Pist.bos()) return;

        Guvenli.calistir("Yeni efektler", mc.f_91074_, () -> {
            float pt = event.getPartialTick();
            Vec3 kam = event.getCamera().m_90583_();
            PoseStack ps = event.getPoseStack();
            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
            // Adding the partial tick to the integer tick counter gives a smoothly rising clock,
            // e.g. tick 200 with pt 0.25 gives 200.25; rotations, beats and hue cycling all derive
            // from it.
            float zaman = mc.f_91074_.f_19797_ + pt;

            // Hoparlör ve disko topu modelleri önce çizilip toplu olarak gönderilir.
            if (!hop.isEmpty() || !disko.isEmpty()) {
                for (GorselCizici.Aktif a : hop) hoparlorModel(a, ps, kam, buf, zaman, mc);
                for (GorselCizici.Aktif a : disko) diskoTopu(a, ps, kam, buf, pt, zaman, mc);
                // The no-argument flush ends every pending batch, so the models are submitted
                // before the shared consumer below is opened; flushing later would also end that
                // consumer's batch mid-draw.
                buf.m_109911_();
            }
            // One consumer serves every effect below, so all of them share this render type and
            // are submitted together.
            VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());
            try {
                Pist.ciz(vc, ps, kam, pt);
                for (GorselCizici.Aktif a : nota) nota(a, vc, ps, kam, pt, zaman, mc);
                for (GorselCizici.Aktif a : kaos) kaos(a, vc, ps, kam, pt, zaman, mc);
                for (GorselCizici.Aktif a : kin) kinetik(a, vc, ps, kam, zaman);
                for (GorselCizici.Aktif a : akor) akor(a, vc, ps, kam, zaman);
                for (GorselCizici.Aktif a : hop) hoparlorIsik(a, vc, ps, kam, zaman);
                for (GorselCizici.Aktif a : disko) diskoIsik(a, vc, ps, kam, pt, zaman, mc);
            } finally {
                // Ending the batch in finally means a throwing draw still closes this render
                // type's buffer, so it is not carried open into later frames.
                buf.m_109912_(RenderType.m_110502_());
            }
        });
    }

    @SubscribeEvent
    public static void ekran(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.m_91087_();
        // The game time of the world seeds the ray pattern, so both the player and the world are
        // needed.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        // Only the entry keyed by the local player's own id triggers the overlay.
        GorselCizici.Aktif a = GorselCizici.aktif(Gorsel.HIZ_GUCU, mc.f_91074_.m_19879_());
        if (a == null) return;
        GuiGraphics g = event.getGuiGraphics();
        int w = g.m_280182_(), h = g.m_280206_();
        // The first factor rises until a.sn() reaches 0.4, and the second falls to zero as a.t()
        // goes from 5/6 to 1; e.g. sn 0.2 and t 0.9 give 0.5 × 0.6 = 0.3.
        float donus = Math.min(1.0F, a.sn() / 0.4F) * Math.min(1.0F, (1.0F - a.t()) * 6.0F);
        // ışıklı kenarlık + hafif altın tonu
        int ust = ((int) (0x70 * donus) << 24) | 0xFFC830;
        int hafif = ((int) (0x22 * donus) << 24) | 0xFFE070;
        g.m_280509_(0, 0, w, h, hafif);
        g.m_280024_(0, 0, w, h / 4, ust, 0xFFC830);
        // The bottom band runs its gradient in reverse, so it is opaque at the screen edge and
        // transparent toward the middle.
        g.m_280024_(0, h - h / 4, w, h, 0xFFC830, ust);
        // kenardan merkeze uzanan ışık çizgileri
        RandomSource r = RandomSource.m_216335_(mc.f_91073_.m_46467_() / 2L);
        int cx = w / 2, cy = h / 2;
        // Each of the 26 rays is 14 dots of 2×1 pixels, marching inward from 0.75 × max(w, h) to a
        // random 62–82% of that distance; with w 1920 a ray starts at 1440 pixels from the centre
        // and ends between about 893 and 1181.
        for (int i = 0; i < 26; i++) {
            float ac = r.m_188501_() * 6.2831855F;
            float uzak = Math.max(w, h) * 0.75F;
            float yakin = uzak * (0.62F + r.m_188501_() * 0.2F);
            int renk = ((int) (0x90 * donus) << 24) | (r.m_188499_() ? 0xFFFFFF : 0xFFE14D);
            for (int k = 0; k < 14; k++) {
                // Dividing by 13 makes the first and last dot land exactly on uzak and yakin.
                float u = k / 13.0F;
                float d = Mth.m_14179_(u, uzak, yakin);
                int x = cx + (int) (Mth.m_14089_(ac) * d);
                int y = cy + (int) (Mth.m_14031_(ac) * d);
                g.m_280509_(x, y, x + 2, y + 1, renk);
            }
        }
    }

    private static float[] hsv(float h) {
        // The double modulo wraps any hue, including negative ones, into [0, 1); e.g. -0.25
        // becomes 0.75. Saturation is fixed at 0.7 and value at 1, and the packed RGB int is split
        // into three 0–1 floats.
        int c = Mth.m_14169_(((h % 1.0F) + 1.0F) % 1.0F, 0.7F, 1.0F);
        return new float[]{((c >> 16) & 0xFF) / 255.0F, ((c >> 8) & 0xFF) / 255.0F, (c & 0xFF) / 255.0F};
    }

    // ============ NOTA ============

    private static void nota(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps, Vec3 kam,
                             float pt, float zaman, Minecraft mc) {
        // Variant 1 replaces the ring-and-trail drawing entirely.
        if (a.p().varyant == 1) {
            konser(a, vc, ps, kam, pt, zaman, mc); // konser varyantı
            return;
        }
        // gökkuşağı dalga halkaları yere yayılır
        float t = a.t();
        // Quadratic ease-out: a.t() 0.5 gives e 0.75, so the rings spread quickly and slow down.
        float e = 1.0F - (1.0F - t) * (1.0F - t);
        Vec3 m = new Vec3(a.p().x, a.p().y + 0.06, a.p().z);
        ps.m_85836_();
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        Matrix4f mat = ps.m_85850_().m_252922_();
        float r = a.p().r;
        for (int i = 0; i < 3; i++) {
            // Each ring lags the previous one by 0.12 of e and is skipped until its lag is
            // covered; with e 0.75 the radii are 0.75r, 0.63r and 0.51r.
            float ti = Math.max(0, e - i * 0.12F);
            if (ti <= 0) continue;
            float[] c = hsv(zaman * 0.01F + i * 0.2F);
            // Width shrinks from 0.33 to a floor of 0.05 while alpha falls to zero as a.t()
            // approaches 1.
            RunCizim.halka(vc, mat, r * ti, 0.28F * (1.0F - t) + 0.05F, 72,
                    c[0], c[1], c[2], 0.85F * (1.0F - t));
        }
        // çevreye saçılan nota izleri
        for (int k = 0; k < 16; k++) {
            // Sixteen evenly spaced spokes rotate together by 0.02 radians per tick.
            float ac = k * 6.2831855F / 16.0F + zaman * 0.02F;
            float[] c = hsv(k / 16.0F + zaman * 0.01F);
            float r1 = r * e * 0.75F;
            // Each spoke extends 0.35 to 0.65 beyond r1, wobbling independently through its own
            // sine phase.
            float r2 = r1 + 0.35F + 0.3F * Mth.m_14154_(Mth.m_14031_(k * 1.7F + zaman * 0.3F));
            RunCizim.cizgi(vc, mat, Mth.m_14089_(ac) * r1, Mth.m_14031_(ac) * r1,
                    Mth.m_14089_(ac) * r2, Mth.m_14031_(ac) * r2, 0.12F, c[0], c[1], c[2], 0.7F * (1.0F - t));
        }
        ps.m_85849_();
    }

    /** Konser varyantı: varlığın çevresinde ritimle titreyen renkli çubuklar ve
     *  vuruşta genişleyen halkalar. */
    private static void konser(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps,
                               Vec3 kam, float pt, float zaman, Minecraft mc) {
        Entity e = mc.f_91073_.m_6815_(a.p().id);
        // With the entity gone, the effect is silently skipped for this frame.
        if (e == null) return;
        Vec3 m = e.m_20318_(pt);
        float g = a.gorunurluk();
        float r = a.p().r;
        // The clock is split into 10-tick beats: faz is the position within a beat, nabiz decays
        // quadratically from 1 to 0, and vurus counts beats; e.g. zaman 123.5 gives faz 0.35,
        // nabiz 0.4225 and vurus 12.
        float faz = (zaman % 10.0F) / 10.0F;
        float nabiz = (1.0F - faz) * (1.0F - faz);
        int vurus = (int) (zaman / 10.0F);
        // frekans çubukları — çevrede titreyen çok renkli sütunlar
        int adet = 32;
        for (int k = 0; k < adet; k++) {
            float ac = k * 6.2831855F / adet + zaman * 0.015F;
            float[] c = hsv(k / (float) adet + vurus * 0.13F);
            // Bars rest at 0.3 and jump to at most 1.8 at the start of each beat, the per-bar sine
            // picking how high each one goes.
            float boy = 0.3F + nabiz * (0.6F + 0.9F * Mth.m_14154_(Mth.m_14031_(k * 2.3F + vurus * 1.1F)));
            float x = Mth.m_14089_(ac) * r, z = Mth.m_14031_(ac) * r;
            Vec3 alt = m.m_82520_(x, 0.05, z), ust = m.m_82520_(x, 0.05 + boy, z);
            ps.m_85836_();
            // The strip helper takes world positions plus the camera, so only the camera offset is
            // applied here, not the entity position.
            ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
            RunCizim.serit(vc, ps.m_85850_().m_252922_(), alt, ust, kam, 0.12F, c[0], c[1], c[2], 0.85F * g);
            ps.m_85849_();
        }
        // vuruşta taşan iki halka
        ps.m_85836_();
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ + 0.06 - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        float[] c = hsv(vurus * 0.13F);
        RunCizim.halka(vc, ps.m_85850_().m_252922_(), r, 0.12F + nabiz * 0.15F, 96,
                c[0], c[1], c[2], (0.5F + nabiz * 0.4F) * g);
        // The second ring grows from 0.3r to r over each beat while its width and alpha shrink to
        // zero, so it vanishes just before it restarts small.
        RunCizim.halka(vc, ps.m_85850_().m_252922_(), r * (0.3F + 0.7F * faz), 0.2F * (1.0F - faz), 64,
                c[0], c[1], c[2], 0.6F * (1.0F - faz) * g);
        ps.m_85849_();
    }

    /** Vücut yönüne bağlı el pozisyonu (sağ el, göğüs hizasında). */
    private static Vec3 el(Entity e, float pt) {
        // Living entities use body yaw interpolated between the previous and current values;
        // others fall back to the entity's yaw. Degrees are converted to radians.
        float yaw = (e instanceof LivingEntity le
                ? Mth.m_14189_(pt, le.f_20884_, le.f_20883_)
                : e.m_146908_()) * 0.017453292F;
        Vec3 sag = new Vec3(-Mth.m_14089_(yaw), 0, -Mth.m_14031_(yaw));
        Vec3 ileri = new Vec3(-Mth.m_14031_(yaw), 0, Mth.m_14089_(yaw));
        // At yaw 0 the offsets are (-1, 0, 0) and (0, 0, 1), so the result is position + (-0.36,
        // 1.0, 0.35).
        return e.m_20318_(pt).m_82549_(sag.m_82490_(0.36)).m_82549_(ileri.m_82490_(0.35)).m_82520_(0, 1.0, 0);
    }

    // ============ KAOS'UN KOLLARI ============

    private static void kaos(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps, Vec3 kam,
                             float pt, float zaman, Minecraft mc) {
        // Variant 2 draws a spinning disk at the p() coordinates and needs no entity.
        if (a.p().varyant == 2) {
            // dönen kaos dairesi
            float g = a.gorunurluk();
            // The radius grows linearly until a.sn() reaches 0.6; e.g. sn 0.3 gives half of p().r.
            float R = a.p().r * Math.min(1.0F, a.sn() / 0.6F);
            ps.m_85836_();
            ps.m_85837_(a.p().x - kam.f_82479_, a.p().y - kam.f_82480_, a.p().z - kam.f_82481_);
            ps.m_252781_(Axis.f_252436_.m_252977_(zaman * 0.8F));
            // iç daire + dış halka
            RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), R, zaman,
                    0.95F, 0.15F, 0.3F, 0.85F * g, true);
            RunCizim.halka(vc, ps.m_85850_().m_252922_(), R * 1.08F, 0.12F, 96,
                    1.0F, 0.4F, 0.5F, 0.5F * g);
            ps.m_85849_();
            return;
        }
        Entity sahip = mc.f_91073_.m_6815_(a.p().id);
        if (sahip == null) return;
        // Every other variant starts the arm at the owner's hand point from el.
        Vec3 bas = el(sahip, pt);
        Vec3 son;
        if (a.p().varyant == 1) {
            // kol hedef varlığa uzanır; hedefin kimliği renk alanında taşınır
            Entity h = mc.f_91073_.m_6815_(a.p().renk);
            if (h == null) return;
            // The end sits at 55% of the target's bounding-box height.
            son = h.m_20318_(pt).m_82520_(0, h.m_20206_() * 0.55, 0);
        } else {
            son = new Vec3(a.p().x2, a.p().y2, a.p().z2);
        }
        float g = a.gorunurluk();
        Vec3 yon = son.m_82546_(bas);
        double boy = yon.m_82553_();
        // Arms shorter than 0.1 are skipped before normalizing, which keeps the frame below from
        // being built on a near-zero vector.
        if (boy < 0.1) return;
        Vec3 n = yon.m_82541_();
        // n'ye dik iki yön
        Vec3 y1 = n.m_82537_(new Vec3(0, 1, 0));
        if (y1.m_82556_() < 1.0E-4) y1 = new Vec3(1, 0, 0);
        y1 = y1.m_82541_();
        // n × y1 completes a right-angled frame, so y1 and y2 span the plane across the arm.
        Vec3 y2 = n.m_82537_(y1).m_82541_();
        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f mat = ps.m_85850_().m_252922_();
        // 3 iplik — kıvrılan, dalgalanan
        int parca = Math.max(8, (int) (boy * 4));
        float[][] renk = {{0.88F, 0.12F, 0.29F}, {1.0F, 0.35F, 0.45F}, {0.55F, 0.02F, 0.12F}};
        for (int s = 0; s < 3; s++) {
            Vec3 onceki = bas;
            for (int i = 1; i <= parca; i++) {
                float u = i / (float) parca;
                // sin(u·π) is zero at both ends, so the three strands meet exactly at bas and son
                // and bulge most in the middle, up to 0.35, 0.45 or 0.55.
                double gen = Math.sin(u * Math.PI) * (0.35 + 0.1 * s);
                // Each strand coils about 9 radians along the arm and spins at its own rate and
                // phase, so the strands twist around each other.
                double ac = u * 9 + zaman * (0.35 + s * 0.12) + s * 2.1;
                double titre = Math.sin(zaman * 1.7 + i * 2.3 + s) * 0.06;
                Vec3 v = bas.m_82549_(yon.m_82490_(u))
                        .m_82549_(y1.m_82490_(Math.cos(ac) * gen + titre))
                        .m_82549_(y2.m_82490_(Math.sin(ac) * gen));
                // The middle strand is thinner and more opaque than the outer two.
                RunCizim.serit(vc, mat, onceki, v, kam, s == 1 ? 0.035F : 0.06F,
                        renk[s][0], renk[s][1], renk[s][2], (s == 1 ? 0.95F : 0.7F) * g);
                onceki = v;
            }
        }
        // Popped here because the end rings push their own translations from the base of the
        // stack.
        ps.m_85849_();
        // iki uçta da 5 köşeli yıldızlı halka
        for (int k = 0; k < 2; k++) {
            Vec3 m = k == 0 ? bas : son;
            ps.m_85836_();
            ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
            // The start ring spins 6 degrees per tick and the end ring -4, and both tilt between
            // 50 and 90 degrees.
            ps.m_252781_(Axis.f_252436_.m_252977_(zaman * (k == 0 ? 6 : -4)));
            ps.m_252781_(Axis.f_252529_.m_252977_(70 + 20 * Mth.m_14031_(zaman * 0.1F)));
            float r = k == 0 ? 0.28F : 0.7F;
            RunCizim.halka(vc, ps.m_85850_().m_252922_(), r, 0.04F, 32, 0.95F, 0.2F, 0.35F, 0.85F * g);
            for (int i = 0; i < 5; i++) { // 5 köşeli yıldız
                // Joining each pentagon vertex to the one two steps ahead traces a five-pointed
                // star in five lines.
                float a1 = i * 6.2831855F / 5.0F, a2 = (i + 2) * 6.2831855F / 5.0F;
                RunCizim.cizgi(vc, ps.m_85850_().m_252922_(), Mth.m_14089_(a1) * r, Mth.m_14031_(a1) * r,
                        Mth.m_14089_(a2) * r, Mth.m_14031_(a2) * r, 0.03F, 1.0F, 0.3F, 0.4F, 0.7F * g);
            }
            ps.m_85849_();
        }
    }

    // ============ KİNETİK ENERJİ ============

    private static void kinetik(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps,
                                Vec3 kam, float zaman) {
        float t = a.t();
        // The variants are dispatched before any base-effect value is computed.
        if (a.p().varyant == 1) { yildizPatlamasi(a, vc, ps, kam, zaman); return; }
        if (a.p().varyant == 2) { cokus(a, vc, ps, kam, zaman); return; }
        // Cubic ease-out: a.t() 0.5 gives e 0.875.
        float e = 1.0F - (1.0F - t) * (1.0F - t) * (1.0F - t); // hızla büyür, sonra söner
        float r = a.p().r * e;
        Vec3 m = new Vec3(a.p().x, a.p().y, a.p().z);
        ps.m_85836_();
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        // enerji küresi (dış kabuk + iç parıltı)
        RunCizim.kure(vc, ps.m_85850_().m_252922_(), r, 1.0F, 0.5F, 0.12F, 0.22F * (1.0F - t));
        // The inner sphere's alpha uses (1 - t)² so it fades faster than the outer shell.
        RunCizim.kure(vc, ps.m_85850_().m_252922_(), r * 0.6F, 1.0F, 0.9F, 0.7F, 0.3F * (1.0F - t) * (1.0F - t));
        // dönen enerji halkaları
        for (int k = 0; k < 3; k++) {
            // Each ring's rotations are pushed and popped inside the shared translation, giving
            // yaw offsets of 0, 60 and 120 degrees and tilts of 25, 45 and 65; the middle ring is
            // gold.
            ps.m_85836_();
            ps.m_252781_(Axis.f_252436_.m_252977_(k * 60 + zaman * 3.0F));
            ps.m_252781_(Axis.f_252529_.m_252977_(25 + k * 20));
            boolean altin = k == 1;
            RunCizim.halka(vc, ps.m_85850_().m_252922_(), r * 1.05F, 0.25F * (1.0F - t) + 0.05F, 64,
                    1.0F, altin ? 0.85F : 0.5F, altin ? 0.5F : 0.1F, 0.8F * (1.0F - t));
            ps.m_85849_();
        }
        ps.m_85849_();
    }

    /** Yıldız patlaması — çekirdekten fırlayan ışın kolları. */
    private static void yildizPatlamasi(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps,
                                        Vec3 kam, float zaman) {
        float t = a.t();
        float e = 1.0F - (1.0F - t) * (1.0F - t);
        float r = a.p().r;
        ps.m_85836_();
        ps.m_85837_(a.p().x - kam.f_82479_, a.p().y - kam.f_82480_, a.p().z - kam.f_82481_);
        // beyaz-altın çekirdek
        RunCizim.kure(vc, ps.m_85850_().m_252922_(), r * 0.35F * (1.0F - t * 0.5F), 1.0F, 0.95F, 0.85F, 0.6F * (1.0F - t));
        // dört katmanda dörder kol
        for (int k = 0; k < 4; k++) {
            ps.m_85836_();
            // Four layers are rotated 45 degrees apart and tilted 90 degrees, each with four arms
            // 90 degrees apart and shifted 0.4 radians per layer.
            ps.m_252781_(Axis.f_252436_.m_252977_(k * 45 + zaman * 2.0F));
            ps.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            Matrix4f m = ps.m_85850_().m_252922_();
            for (int i = 0; i < 4; i++) {
                float ac = i * 1.5707964F + k * 0.4F;
                // Arms run from 0.15r out to r·(0.4 + 0.9e), so they reach 1.3r at full e.
                float r1 = r * 0.15F, r2 = r * (0.4F + 0.9F * e);
                RunCizim.cizgi(vc, m, Mth.m_14089_(ac) * r1, Mth.m_14031_(ac) * r1,
                        Mth.m_14089_(ac) * r2, Mth.m_14031_(ac) * r2, 0.09F * (1.0F - t) + 0.02F,
                        1.0F, k % 2 == 0 ? 0.9F : 0.55F, k % 2 == 0 ? 0.6F : 0.12F, 0.9F * (1.0F - t));
            }
            ps.m_85849_();
        }
        // Drawn after the layers are popped, so this ring uses only the translation.
        RunCizim.halka(vc, ps.m_85850_().m_252922_(), r * e, 0.15F * (1.0F - t) + 0.03F, 48,
                1.0F, 0.6F, 0.15F, 0.8F * (1.0F - t));
        ps.m_85849_();
    }

    /** Çöküş — büyüyen çekirdek ve dışarıdan içe çekilen halkalar. */
    private static void cokus(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps,
                              Vec3 kam, float zaman) {
        float t = a.t();
        float r = a.p().r;
        ps.m_85836_();
        ps.m_85837_(a.p().x - kam.f_82479_, a.p().y - kam.f_82480_, a.p().z - kam.f_82481_);
        // zamanla büyüyen çekirdek küreleri
        RunCizim.kure(vc, ps.m_85850_().m_252922_(), 0.15F + 0.45F * t, 1.0F, 0.95F, 0.85F, 0.35F + 0.5F * t);
        RunCizim.kure(vc, ps.m_85850_().m_252922_(), 0.3F + 0.8F * t, 1.0F, 0.5F, 0.12F, 0.15F + 0.2F * t);
        for (int k = 0; k < 3; k++) {
            // d cycles from 0 to 1 two and a half times over a.t(), with the rings a third of a
            // cycle apart. Radius r·(1 - d) pulls each ring inward while alpha 0.7d rises, so when
            // d wraps the ring's jump back to full radius happens at zero alpha.
            float d = (t * 2.5F + k / 3.0F) % 1.0F;
            float rr = r * (1.0F - d);
            ps.m_85836_();
            ps.m_252781_(Axis.f_252436_.m_252977_(k * 60 + zaman * 4.0F));
            ps.m_252781_(Axis.f_252529_.m_252977_(30 + k * 25));
            RunCizim.halka(vc, ps.m_85850_().m_252922_(), rr, 0.12F, 64,
                    1.0F, k == 1 ? 0.85F : 0.5F, k == 1 ? 0.5F : 0.1F, 0.7F * d);
            ps.m_85849_();
        }
        ps.m_85849_();
    }

    // ============ AKOR ============

    /** Akor: baştan sona ilerleyen, gidiş yönüne dönük dönen halka ve arkasında iz. */
    private static void akor(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps,
                             Vec3 kam, float zaman) {
        float t = a.t();
        Vec3 bas = new Vec3(a.p().x, a.p().y, a.p().z);
        Vec3 son = new Vec3(a.p().x2, a.p().y2, a.p().z2);
        // The head moves linearly from bas to son with a.t().
        Vec3 m = bas.m_82549_(son.m_82546_(bas).m_82490_(t));
        Vec3 yon = son.m_82546_(bas);
        // Identical endpoints would make normalize divide by zero, so the effect is skipped.
        if (yon.m_82556_() < 1.0E-4) return;
        yon = yon.m_82541_();
        // The radius grows from 35% to 100% of p().r along the path.
        float r = a.p().r * (0.35F + 0.65F * t);
        int sira = a.p().renk;
        // Entries 0, 1 and 2 get hues 0, 0.33 and 0.66; from 3 on, the hue also cycles with time.
        float[] c = hsv(sira * 0.33F + (sira >= 3 ? zaman * 0.02F : 0));
        // Alpha falls as 0.9(1 - t²), e.g. 0.675 at a.t() 0.5.
        float al = (1.0F - t * t) * 0.9F;
        ps.m_85836_();
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        // Rotates local +Y onto the direction of travel so the ring faces along its path before it
        // spins.
        ps.m_252781_(new Quaternionf().rotationTo(0, 1, 0,
                (float) yon.f_82479_, (float) yon.f_82480_, (float) yon.f_82481_));
        ps.m_252781_(Axis.f_252436_.m_252977_(zaman * 12.0F)); // halka kendi ekseninde döner
        Matrix4f mat = ps.m_85850_().m_252922_();
        RunCizim.halka(vc, mat, r, 0.22F, 48, c[0], c[1], c[2], al);
        RunCizim.halka(vc, mat, r * 0.72F, 0.07F, 40, 1.0F, 1.0F, 1.0F, al * 0.7F);
        for (int i = 0; i < 12; i++) { // 12 dalgalı ışın
            float ac = i * 6.2831855F / 12.0F;
            // Rays start at 0.75r and reach between 0.75r and 1.1r, each pulsing through its own
            // sine phase.
            float uz = r * (0.75F + 0.35F * Mth.m_14154_(Mth.m_14031_(i * 1.9F + zaman * 0.6F)));
            RunCizim.cizgi(vc, mat, Mth.m_14089_(ac) * r * 0.75F, Mth.m_14031_(ac) * r * 0.75F,
                    Mth.m_14089_(ac) * uz, Mth.m_14031_(ac) * uz, 0.08F, c[0], c[1], c[2], al * 0.8F);
        }
        ps.m_85849_();
        // halkanın arkasından iz çeken parıltı
        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        // The trail starts 0.25 of the path behind the head, clamped at bas, and ends at the head.
        RunCizim.serit(vc, ps.m_85850_().m_252922_(), bas.m_82549_(son.m_82546_(bas).m_82490_(Math.max(0, t - 0.25F))),
                m, kam, 0.06F, c[0], c[1], c[2], al * 0.5F);
        ps.m_85849_();
    }

    // ============ HOPARLÖR ============

    /** Hoparlörün tik cinsinden yaşı; eksi değerler iniş süresidir. */
    private static float hoparlorYas(GorselCizici.Aktif a) {
        // E.g. sn 0.25 gives -5, and sn 1.5 gives 20, the start of the second beat.
        return a.sn() * 20.0F - 10.0F;
    }

    private static void hoparlorModel(GorselCizici.Aktif a, PoseStack ps, Vec3 kam,
                                      MultiBufferSource buf, float zaman, Minecraft mc) {
        BakedModel model = mc.m_91304_().getModel(HOPARLOR_MODEL);
        // A missing model resolves to the sentinel; drawing is skipped then instead of rendering
        // it at this scale.
        if (model == mc.m_91304_().m_119409_()) return;
        float yas = hoparlorYas(a);
        // dus falls from 1 to 0 over the ten negative ticks and is squared for the height offset:
        // yas -10 puts the model 22 blocks up, -5 puts it 5.5 blocks up.
        float dus = yas < 0 ? yas / -10.0F : 0.0F;
        float vurus = yas < 0 ? 0.0F : (yas % 20.0F) / 20.0F;
        float nabiz = yas < 0 ? 0.0F : (1.0F - vurus) * (1.0F - vurus);
        // The last eighth of a.t() shrinks the model, and the 0.05 floor keeps the scale above
        // zero.
        float sonme = Math.min(1.0F, (1.0F - a.t()) * 8.0F);
        float b = 2.6F * (1.0F + 0.08F * nabiz) * Math.max(0.05F, sonme);
        double dx = kam.f_82479_ - a.p().x, dz = kam.f_82481_ - a.p().z;
        // atan2 of the horizontal offsets yields a yaw, in degrees, toward the camera.
        float aci = (float) Math.toDegrees(Math.atan2(dx, dz)); // hoparlör kameraya dönsün
        ps.m_85836_();
        // başlangıçta gökten düşer
        ps.m_85837_(a.p().x - kam.f_82479_, a.p().y - kam.f_82480_ + dus * dus * 22.0F, a.p().z - kam.f_82481_);
        ps.m_252781_(Axis.f_252436_.m_252977_(aci));
        // On each beat x and z grow by up to 8% while y grows less, giving a squashed pulse.
        ps.m_85841_(b, b * (1.0F - 0.06F * nabiz), b); // vuruşta şişen nabız
        // modeli yarım birim yukarı kaydır
        ps.m_85837_(0, 0.5, 0);
        // The stack is passed along but the explicitly given baked model is what is rendered.
        mc.m_91291_().m_115143_(new ItemStack(ModItems.RITIM_KULAKLIGI.get()),
                ItemDisplayContext.NONE, false, ps, buf, 0xF000F0,
                OverlayTexture.f_118083_, model);
        ps.m_85849_();
    }

    /** Hoparlörün ışıkları: iniş huzmesi, ritimle yayılan dalgalar ve çevresinde
     *  vuruşla yükselen renkli sütunlar. */
    private static void hoparlorIsik(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps,
                                     Vec3 kam, float zaman) {
        float yas = hoparlorYas(a);
        // During the descent only a 30-block vertical beam above the landing point is drawn.
        if (yas < 0) {
            // iniş huzmesi
            ps.m_85836_();
            ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
            Vec3 m = new Vec3(a.p().x, a.p().y, a.p().z);
            float[] c = hsv(zaman * 0.05F);
            RunCizim.serit(vc, ps.m_85850_().m_252922_(), m, m.m_82520_(0, 30, 0), kam,
                    0.4F, c[0], c[1], c[2], 0.5F);
            ps.m_85849_();
            return;
        }
        float vurus = (yas % 20.0F) / 20.0F;
        float g = Math.min(1.0F, (1.0F - a.t()) * 8.0F);
        // sira counts whole 20-tick beats, so the colours step once per beat.
        int sira = (int) (yas / 20.0F);
        ps.m_85836_();
        ps.m_85837_(a.p().x - kam.f_82479_, a.p().y + 0.05 - kam.f_82480_, a.p().z - kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();
        for (int i = 0; i < 3; i++) { // her ritimde dışarı taşan dalga
            // Three waves a third of a beat apart grow out to p().r while their alpha falls to
            // zero.
            float d = (vurus + i / 3.0F) % 1.0F;
            float[] c = hsv(sira * 0.17F + i * 0.2F);
            RunCizim.halka(vc, m, a.p().r * d, 0.2F, 64, c[0], c[1], c[2], (1.0F - d) * 0.6F * g);
        }
        float[] c = hsv(sira * 0.17F);
        RunCizim.halka(vc, m, a.p().r, 0.08F, 96, c[0], c[1], c[2], 0.5F * g);
        ps.m_85849_();
        // vuruşla yükselen renkli sütunlar
        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        for (int i = 0; i < 7; i++) {
            float ac = i * 6.2831855F / 7.0F + zaman * 0.02F;
            // Seven columns stand on a 1.8-block circle that slowly rotates.
            Vec3 alt = new Vec3(a.p().x + Mth.m_14089_(ac) * 1.8, a.p().y + 0.1,
                    a.p().z + Mth.m_14031_(ac) * 1.8);
            // Heights rest at 0.4 and rise at most 2.7 at the start of a beat.
            float boy = 0.4F + (1.0F - vurus) * (1.0F - vurus)
                    * (1.2F + Mth.m_14154_(Mth.m_14031_(i * 2.1F + sira)) * 1.5F);
            float[] cc = hsv(i / 7.0F + sira * 0.1F);
            RunCizim.serit(vc, ps.m_85850_().m_252922_(), alt, alt.m_82520_(0, boy, 0), kam,
                    0.14F, cc[0], cc[1], cc[2], 0.8F * g);
        }
        ps.m_85849_();
    }

    // ============ DİSKO TOPU ============

    private static void diskoTopu(GorselCizici.Aktif a, PoseStack ps, Vec3 kam,
                                  MultiBufferSource buf, float pt, float zaman, Minecraft mc) {
        Entity e = mc.f_91073_.m_6815_(a.p().id);
        if (e == null) return;
        BakedModel model = mc.m_91304_().getModel(DISKO_MODEL);
        if (model == mc.m_91304_().m_119409_()) return;
        // The ball hangs 4.4 above the entity and bobs by ±0.15.
        Vec3 m = e.m_20318_(pt).m_82520_(0, 4.4 + Mth.m_14031_(zaman * 0.1F) * 0.15, 0);
        // Scale grows over the first 0.5 of a.sn() and shrinks over the last tenth of a.t().
        float acil = Math.min(1.0F, a.sn() / 0.5F) * Math.min(1.0F, (1.0F - a.t()) * 10.0F);
        ps.m_85836_();
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        ps.m_252781_(Axis.f_252436_.m_252977_(zaman * 3.0F)); // top döner
        ps.m_85841_(1.3F * acil, 1.3F * acil, 1.3F * acil);
        mc.m_91291_().m_115143_(new ItemStack(ModItems.RITIM_KULAKLIGI.get()),
                ItemDisplayContext.NONE, false, ps, buf, 0xF000F0,
                OverlayTexture.f_118083_, model);
        ps.m_85849_();
    }

    /** Disko topunun ışıkları: zeminde yanıp sönen kareler ve toptan yere inen
     *  dönen ışık demetleri. */
    private static void diskoIsik(GorselCizici.Aktif a, VertexConsumer vc, PoseStack ps,
                                  Vec3 kam, float pt, float zaman, Minecraft mc) {
        Entity e = mc.f_91073_.m_6815_(a.p().id);
        if (e == null) return;
        // Uses the same envelope as the ball's scale so the lights fade with it.
        float g = Math.min(1.0F, a.sn() / 0.5F) * Math.min(1.0F, (1.0F - a.t()) * 10.0F);
        Vec3 o = e.m_20318_(pt);
        Vec3 top = o.m_82520_(0, 4.4, 0);
        float R = a.p().r;
        int vurus = (int) (zaman / 10.0F); // her vuruşta kare deseni kayar
        float faz = (zaman % 10.0F) / 10.0F;
        float nabiz = (1.0F - faz) * (1.0F - faz);
        // ızgara kareleri için zemin yüksekliği (bir kez)
        double zemin = AhtapotKolCizici.zemin(mc.f_91073_, o, o.f_82480_) + 0.04;
        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();
        // zemindeki yanan kareler
        int r = (int) R;
        int ox = Mth.m_14107_(o.f_82479_), oz = Mth.m_14107_(o.f_82481_);
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (dx * dx + dz * dz > R * R) continue;
                int x = ox + dx, z = oz + dz;
                // The cell coordinates are mixed into one int: its low 10 bits choose a hue within
                // a 0.6 span, and higher bits plus the beat count decide, modulo 3, whether the
                // cell is lit, so about two in three cells are lit and the pattern shifts each
                // beat.
                int h = x * 73856093 ^ z * 19349663;
                float[] c = hsv(((h & 1023) / 1023.0F) * 0.6F + vurus * 0.13F);
                boolean yanik = ((h >> 4) + vurus) % 3 != 0; // konuma bağlı, vuruşla kayan desen
                float al = (yanik ? 0.28F + 0.25F * nabiz : 0.06F) * g;
                float y = (float) zemin;
                // Each square is inset 0.06 on every side, leaving dark gaps between cells.
                RunCizim.dortgen(vc, m, x + 0.06F, y, z + 0.06F, x + 0.94F, y, z + 0.06F,
                        x + 0.94F, y, z + 0.94F, x + 0.06F, y, z + 0.94F,
                        c[0], c[1], c[2], al);
            }
        }
        // topun döndürdüğü ışık demetleri
        for (int i = 0; i < 8; i++) {
            // Even beams turn one way and odd beams the other.
            float ac = i * 6.2831855F / 8.0F + zaman * 0.035F * (i % 2 == 0 ? 1 : -1);
            // Each beam's foot moves between 0.35R and 0.85R from the entity.
            float uz = R * (0.35F + 0.5F * (0.5F + 0.5F * Mth.m_14031_(zaman * 0.05F + i)));
            Vec3 yer = new Vec3(o.f_82479_ + Mth.m_14089_(ac) * uz, zemin + 0.02, o.f_82481_ + Mth.m_14031_(ac) * uz);
            float[] c = hsv(i / 8.0F + vurus * 0.05F);
            RunCizim.serit(vc, m, top, yer, kam, 0.12F, c[0], c[1], c[2], 0.35F * g);
            // A thin white strip drawn over the coloured one gives each beam a bright core.
            RunCizim.serit(vc, m, top, yer, kam, 0.03F, 1.0F, 1.0F, 1.0F, 0.35F * g);
            // demetin yere değdiği yerde parlayan halka
            ps.m_85836_();
            // The stack already holds the camera offset, so translating by the world position
            // places the ring at the beam's foot.
            ps.m_85837_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
            RunCizim.halka(vc, ps.m_85850_().m_252922_(), 0.55F, 0.9F, 24,
                    c[0], c[1], c[2], 0.3F * g);
            ps.m_85849_();
        }
        ps.m_85849_();
    }
}
