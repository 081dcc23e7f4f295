/*
 * Keeps a client-side list of timed visual effects received as GorselPaketi packets and draws them
 * into the world each frame. ekle stamps each packet with its arrival time in the shared static
 * list efektler, and the public query methods let other rendering code read an effect's progress,
 * pose or presence by type and id. On the AFTER_PARTICLES stage, ciz drops finished effects and
 * runs cizIc, which walks the list in a fixed order of passes: water-textured shapes via
 * GelgitCizici, translucent fills, line-style highlights, then turret heads through the item
 * renderer. Every pass shares one PoseStack, camera position and buffer source, and each buffer it
 * opens is ended in a finally block.
 */
package com.evsaria.client;

import com.evsaria.Gorsel;
import com.evsaria.Guvenli;
import com.evsaria.ModBlocks;
import com.evsaria.ModItems;
import com.evsaria.network.GorselPaketi;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class GorselCizici {

    /**
     * One stored effect: the packet plus the clock value bas taken when it was added. Every timing
     * value below is derived from the difference between the current clock and bas, so no
     * per-frame state is kept here.
     */
    private record Efekt(GorselPaketi p, long bas) {
        /**
         * Elapsed seconds: the clock difference divided by 1000. Progress t() divides the same
         * difference by sure times 50, so sure is measured in 50-unit steps; with sure = 40, t()
         * reaches 0.5 after a difference of 1000 and 1 after 2000.
         */
        float gecenSn() { return (Util.m_137550_() - bas) / 1000f; }
        /** Tamamlanma oranı 0→1 (sure tick'i boyunca). */
        float t() { return Math.min(1f, (Util.m_137550_() - bas) / (p.sure * 50f)); }
        /**
         * Uses a strict comparison, so an effect whose t() has already clamped to 1 is still
         * active until the difference exceeds sure * 50; ciz removes it on the first frame after
         * that.
         */
        boolean bitti() { return (Util.m_137550_() - bas) > p.sure * 50L; }
        /** Giriş/çıkış için görünürlük: ilk 0,3 sn açılma, son %15 sönme. */
        float gorunurluk() {
            // Fade-in factor: grows linearly from 0 to 1 over the first 0.3 seconds; at 0.15 s it
            // is 0.5 and stays 1 from 0.3 s on.
            float acilis = Math.min(1, gecenSn() / 0.3f);
            float t = t();
            // Fade-out factor: 1 until progress 0.85, then drops linearly to 0 at progress 1; at t
            // = 0.925 it is (1 - 0.925) / 0.15 = 0.5.
            float sonme = t > 0.85f ? (1 - t) / 0.15f : 1f;
            // The two factors multiply, so a very short effect can be fading in and out at once;
            // e.g. fade-in 0.5 with fade-out 0.5 gives 0.25.
            return acilis * sonme;
        }
    }

    /**
     * Shared between ekle, the query methods and the render passes. Insertion order is the drawing
     * order inside each pass, and entries are only removed by ekle's replacement, ciz's pruning,
     * or a full clear.
     */
    private static final List<Efekt> efektler = new ArrayList<>();

    /**
     * A non-negative id means at most one effect per (tur, id) pair: the older one is removed
     * before the new one is appended. Negative ids never replace anything, so several such effects
     * of the same type can run together.
     */
    public static void ekle(GorselPaketi p) {
        // Aynı türde aynı id'li eski efekti değiştir
        if (p.id >= 0) efektler.removeIf(e -> e.p.tur == p.tur && e.p.id == p.id);
        // The start time is taken when the packet is added here, so all fade and progress timing
        // counts from this moment, not from any time carried in the packet.
        efektler.add(new Efekt(p, Util.m_137550_()));
    }

    /** Aktif bir efektin paketi, ilerlemesi (0-1), geçen saniyesi ve görünürlüğü. */
    public record Aktif(GorselPaketi p, float t, float sn, float gorunurluk) {}

    /**
     * Builds a fresh list of snapshots for one type; each snapshot freezes t, seconds and
     * visibility at call time. Finished effects are skipped but left in place, since pruning only
     * happens in ciz.
     */
    public static java.util.List<Aktif> aktifler(byte tur) {
        java.util.List<Aktif> l = new java.util.ArrayList<>();
        for (Efekt f : efektler)
            if (f.p.tur == tur && !f.bitti())
                l.add(new Aktif(f.p, f.t(), f.gecenSn(), f.gorunurluk()));
        return l;
    }

    /** Belirli id'li aktif efekt (yoksa null). */
    public static Aktif aktif(byte tur, int id) {
        // Returns the first matching active effect in list order. Because ekle replaces same-type,
        // same-id entries when the id is non-negative, there is at most one candidate in that
        // case.
        for (Efekt f : efektler)
            if (f.p.tur == tur && f.p.id == id && !f.bitti())
                return new Aktif(f.p, f.t(), f.gecenSn(), f.gorunurluk());
        return null;
    }

    /** Bu id için süresi 1 tick'ten uzun, aktif bir tür 24 efekti var mı. */
    public static boolean zihinKalkani(int id) {
        // The sure > 1 requirement matches the early return in the drawing method of the same
        // name, so a packet lasting one tick or less neither draws the shield nor makes this
        // return true.
        for (Efekt f : efektler)
            if (f.p.tur == Gorsel.ZIHIN_KALKAN && f.p.id == id && !f.bitti() && f.p.sure > 1) return true;
        return false;
    }

    /** Aktif tür 22 kanat darbesinin ilerlemesi; yoksa -1. */
    public static float kanatDarbesi(int id) {
        // The -1 result lets callers tell "no effect" apart from a real progress value, which
        // always lies between 0 and 1.
        for (Efekt f : efektler)
            if (f.p.tur == Gorsel.KANAT && f.p.id == id && !f.bitti()) return f.t();
        return -1f;
    }

    /** Bu varlık için verilen pozdaki aktif tür 11 efektinin ilerlemesi; yoksa -1. */
    public static float pozIlerleme(net.minecraft.world.entity.Entity e, byte poz) {
        // Matches on the entity's id from m_19879_ and requires varyant to equal the requested
        // pose; another pose for the same entity yields -1 here even though poz() would report it.
        for (Efekt f : efektler)
            if (f.p.tur == Gorsel.POZ && f.p.id == e.m_19879_() && f.p.varyant == poz && !f.bitti())
                return f.t();
        return -1f;
    }

    /**
     * Reports the varyant of the first active POZ effect for this entity, or -1 when none is
     * active; the caller can then query pozIlerleme with that value.
     */
    public static int poz(net.minecraft.world.entity.Entity e) {
        for (Efekt f : efektler)
            if (f.p.tur == Gorsel.POZ && f.p.id == e.m_19879_() && !f.bitti()) return f.p.varyant;
        return -1;
    }

    // ====================== RENDER ======================

    private static float[] renk(int c) {
        // Unpacks a 0xRRGGBB integer into three 0 to 1 floats; bits above the low 24 are ignored.
        // Example: 0xFF8000 gives 1.0, about 0.502 and 0.0.
        return new float[]{((c >> 16) & 0xFF) / 255f, ((c >> 8) & 0xFF) / 255f, (c & 0xFF) / 255f};
    }

    /** Rengin algılanan parlaklığı düşük mü (koyu renk). */
    private static boolean koyu(int c) {
        float[] r = renk(c);
        // Weighted brightness test with weights 0.3, 0.59 and 0.11 against a 0.35 threshold;
        // 0x404040 gives about 0.251 and counts as dark. The IZ effect uses this in both the fill
        // and the light pass with opposite conditions, so exactly one of them draws it.
        return 0.3f * r[0] + 0.59f * r[1] + 0.11f * r[2] < 0.35f;
    }

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // The event fires for several stages per frame; drawing only at AFTER_PARTICLES keeps each
        // effect from being drawn more than once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        Minecraft mc = Minecraft.m_91087_();
        // When f_91073_ is null, every stored effect is discarded, so none carries over once it is
        // set again.
        if (mc.f_91073_ == null) { efektler.clear(); return; }

        // Finished effects are pruned before the emptiness check, so a list holding only expired
        // entries costs no buffer work.
        efektler.removeIf(Efekt::bitti);
        if (efektler.isEmpty()) return;
        // Görsel bir hata render döngüsünü kırmasın
        Guvenli.calistir("Görsel efektler", mc.f_91074_, () -> cizIc(event, mc));
    }

    /**
     * Runs the passes in sequence; each pass asks the buffer source for a consumer, draws every
     * relevant effect into it, and ends that batch before the next pass starts, which fixes the
     * layering between passes.
     */
    private static void cizIc(RenderLevelStageEvent event, Minecraft mc) {
        float pt = event.getPartialTick();
        Vec3 kam = event.getCamera().m_90583_();
        PoseStack ps = event.getPoseStack();
        // Every pass takes its consumers from this one buffer source, so the begin and end calls
        // below must name the same render type.
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();

        // 1) Su dokulu geçiş (türler 12/13/15/16/17/18/19)
        float zaman = mc.f_91074_.f_19797_ + pt;
        // The water buffer is only opened when at least one of the seven water-drawn types is
        // present, so frames without them skip that batch entirely.
        boolean suVar = efektler.stream().anyMatch(f -> f.p.tur == Gorsel.DALGA || f.p.tur == Gorsel.GIRDAP
                || f.p.tur == Gorsel.ASIT || f.p.tur == Gorsel.AGAC || f.p.tur == Gorsel.DUVAR
                || f.p.tur == Gorsel.KUM_FIRTINASI || f.p.tur == Gorsel.YIRTIK);
        if (suVar) {
            // GelgitCizici.SU serves as both the render type requested here and the key passed to
            // the matching end call in finally.
            VertexConsumer su = buf.m_6299_(GelgitCizici.SU);
            // The finally block ends the water batch even if a draw call throws, before the
            // exception leaves cizIc.
            try {
                for (Efekt f : efektler) {
                    // DALGA and YIRTIK and DUVAR use both packet points, from a(f) and b(f); the
                    // other water types use only the first point, and AGAC converts sure from
                    // ticks to seconds by dividing by 20.
                    if (f.p.tur == Gorsel.DALGA) GelgitCizici.dalga(su, ps, kam, a(f), b(f),
                            f.p.r, f.p.varyant, f.t(), zaman);
                    else if (f.p.tur == Gorsel.GIRDAP) GelgitCizici.girdap(su, ps, kam, a(f),
                            f.p.r, f.gecenSn(), f.gorunurluk(), zaman);
                    else if (f.p.tur == Gorsel.ASIT) GelgitCizici.asit(su, ps, kam, a(f),
                            f.p.r, f.gecenSn(), f.gorunurluk(), zaman);
                    else if (f.p.tur == Gorsel.AGAC) GelgitCizici.agac(su, ps, kam, a(f),
                            f.p.sure / 20f, f.gecenSn(), zaman);
                    else if (f.p.tur == Gorsel.YIRTIK) GelgitCizici.yirtik(su, ps, kam, a(f), b(f),
                            f.p.r, f.gecenSn(), f.t(), f.p.sure, zaman);
                    else if (f.p.tur == Gorsel.DUVAR) GelgitCizici.duvar(su, ps, kam, a(f), b(f),
                            f.p.r, f.gecenSn(), f.t(), zaman);
                    else if (f.p.tur == Gorsel.KUM_FIRTINASI) {
                        // Kum fırtınası sahibinin render konumuna göre çizilir
                        Entity sahip = mc.f_91073_.m_6815_(f.p.id);
                        // The owner is looked up by packet id each frame; if it is not present in
                        // f_91073_, the sandstorm is simply not drawn that frame while its timer
                        // keeps running.
                        if (sahip != null) {
                            // The storm follows the owner's position at partial tick pt rather
                            // than the packet coordinates, so it moves with the entity.
                            GelgitCizici.kumFirtinasi(su, ps, kam, sahip.m_20318_(pt),
                                    f.p.r, f.gorunurluk(), zaman);
                        }
                    }
                }
            } finally {
                buf.m_109912_(GelgitCizici.SU);
            }
        }

        // 2) Dolgu geçişi (üçgenler: küreler, serit dolgusu)
        VertexConsumer dolgu = buf.m_6299_(RenderType.m_269166_());
        try {
            for (Efekt f : efektler) dolguCiz(f, dolgu, ps, kam, pt, zaman, mc);
        } finally {
            // Ended in finally for the same reason as the water pass, so a failing effect cannot
            // leave the batch open.
            buf.m_109912_(RenderType.m_269166_());
        }

        // 3) Işık geçişi (halkalar, çizgiler, serit ışıltısı)
        VertexConsumer isik = buf.m_6299_(RenderType.m_110502_());
        try {
            for (Efekt f : efektler) isikCiz(f, isik, ps, kam, pt, zaman, mc);
        } finally {
            buf.m_109912_(RenderType.m_110502_());
        }

        // 4) Tür 25 (taret kafası) eşya işleyicisiyle çizilir.
        boolean taretVar = false;
        for (Efekt f : efektler) {
            // Type 25 is matched by its literal number here rather than through Gorsel.
            if (f.p.tur != 25) continue;
            // Unlike the other passes, the turret head receives the whole buffer source, because
            // the item renderer obtains its own consumers from it.
            taretCiz(f, ps, kam, buf, zaman, mc);
            taretVar = true;
        }
        // The no-argument end call on buf runs once after all turret heads have been submitted,
        // and only when at least one was actually drawn.
        if (taretVar) buf.m_109911_();
    }

    /**
     * Smoothed yaw and pitch per packet id, kept across frames so the turret eases toward its
     * target instead of snapping; index 0 is yaw, index 1 is pitch, both in radians.
     */
    private static final Map<Integer, float[]> taretAcilari = new HashMap<>();
    /**
     * Created lazily on first use and reused for every turret on every frame.
     */
    private static ItemStack taretKafa;

    private static void taretCiz(Efekt f, PoseStack ps, Vec3 kam, MultiBufferSource buf,
                                 float zaman, Minecraft mc) {
        Vec3 m = a(f);
        // The block checked is the one containing the point half a block below the effect
        // position.
        BlockPos bp = BlockPos.m_274561_(m.f_82479_, m.f_82480_ - 0.5, m.f_82481_);
        // The head is drawn only while that block is a SIBER_TARET; if the block is gone, the
        // effect stays in the list but draws nothing.
        if (!mc.f_91073_.m_8055_(bp).m_60713_(ModBlocks.SIBER_TARET.get())) return;
        if (taretKafa == null) taretKafa = new ItemStack(ModItems.TARET_KAFA.get());

        // d points from the turret to the target; yaw and pitch toward it are computed below.
        Vec3 d = b(f).m_82546_(m);
        // Yaw from the horizontal components; for example d = (1, 0, 0) gives atan2(-1, -0), about
        // -π/2.
        float hedefYaw = (float) Math.atan2(-d.f_82479_, -d.f_82481_);
        // Pitch is the arcsine of the vertical share of d. The 0.0001 floor avoids dividing by
        // zero when both points coincide, and the clamp keeps rounding from pushing the ratio
        // outside -1 to 1.
        float hedefPitch = (float) Math.asin(Mth.m_14008_(d.f_82480_ / Math.max(0.0001, d.m_82553_()), -1, 1));
        // After 1.2 seconds the target direction is replaced by a sweep: yaw swings by up to 1.1
        // radians with a phase shifted by the id, and pitch is fixed at -0.08.
        if (f.gecenSn() > 1.2f) {
            // 1.2 sn sonra hedef yerine tarama hareketine geçer
            hedefYaw += Mth.m_14031_(zaman * 0.04f + f.p.id) * 1.1f;
            hedefPitch = -0.08f;
        }
        // A separate copy is needed because hedefYaw is reassigned above and a lambda may only
        // capture effectively final locals.
        float ilkYaw = hedefYaw;
        // The first frame for a new id starts already facing the target yaw with zero pitch, so it
        // doesn't swing in from zero.
        float[] aci = taretAcilari.computeIfAbsent(f.p.id, k -> new float[]{ilkYaw, 0f});
        // The yaw difference is converted to degrees, passed through Mth.m_14177_ and converted
        // back to radians before smoothing.
        float fark = Mth.m_14177_((hedefYaw - aci[0]) * 57.295776f) * 0.017453292f;
        // Each frame closes a quarter of the remaining gap; a 0.4 radian difference becomes 0.1 of
        // turn this frame, leaving 0.3.
        aci[0] += fark * 0.25f;
        aci[1] += (hedefPitch - aci[1]) * 0.25f;

        // Recoil for varyant 1: 0.08 at the start, falling linearly to 0 after 0.125 s; at 0.05 s
        // it is (1 - 0.4) * 0.08 = 0.048. Other variants get none.
        float tep = f.p.varyant == 1 ? Math.max(0, 1 - f.gecenSn() * 8f) * 0.08f : 0f;
        ps.m_85836_();
        // Moves to the turret position relative to the camera, since the pose stack is
        // camera-relative in this stage.
        ps.m_85837_(m.f_82479_ - kam.f_82479_, m.f_82480_ - kam.f_82480_, m.f_82481_ - kam.f_82481_);
        // Yaw is applied before pitch so the pitch tilts around the already-turned local axis.
        ps.m_252781_(Axis.f_252436_.m_252961_(aci[0]));
        ps.m_252781_(Axis.f_252529_.m_252961_(aci[1]));
        // The recoil shifts the head along its own local z axis, after both rotations.
        ps.m_252880_(0f, 0f, tep);
        // Lighting is sampled at the turret block so the head matches its surroundings.
        int isik = LevelRenderer.m_109541_(mc.f_91073_, bp);
        // The packet id is passed as the last argument, so each turret head uses its own id there.
        mc.m_91291_().m_269128_(taretKafa, ItemDisplayContext.NONE, isik,
                OverlayTexture.f_118083_, ps, buf, mc.f_91073_, f.p.id);
        // Pops the matrix pushed above; push and pop must stay paired or every later draw would
        // inherit this transform.
        ps.m_85849_();
    }

    /**
     * a gives the packet's first point and b its second; many types use b as an endpoint, while
     * KONI uses it as a direction.
     */
    private static Vec3 a(Efekt f) { return new Vec3(f.p.x, f.p.y, f.p.z); }
    private static Vec3 b(Efekt f) { return new Vec3(f.p.x2, f.p.y2, f.p.z2); }

    // ---- dolgu geçişi (şeffaf alfa-karışmalı üçgenler) ----

    private static void dolguCiz(Efekt f, VertexConsumer vc, PoseStack ps, Vec3 kam,
                                 float pt, float zaman, Minecraft mc) {
        // Colour and visibility are read once per effect and shared by all cases that use them.
        float[] c = renk(f.p.renk);
        float g = f.gorunurluk();
        switch (f.p.tur) {
            // KUYU fill: a sphere of radius 0.8 scaled by visibility, so it swells in and shrinks
            // out with the fades.
            case Gorsel.KUYU -> { // koyu küre
                ps.m_85836_(); tasi(ps, a(f), kam);
                RunCizim.kure(vc, ps.m_85850_().m_252922_(), 0.8f * g, 0, 0, 0.02f, 0.97f);
                ps.m_85849_();
            }
            case Gorsel.KUBBE -> { // kalkan: küre kabuğu
                // Only varyant 0 gets the filled shell; other variants still get their rings in
                // the light pass.
                if (f.p.varyant != 0) return;
                ps.m_85836_(); tasi(ps, a(f), kam);
                // The shell radius grows from 0 to r over the first 0.3 seconds.
                float r = f.p.r * Math.min(1, f.gecenSn() / 0.3f);
                // Squared distances are compared to avoid a square root; from inside the shell the
                // alpha drops from 0.96 to 0.35 so the view is not blocked.
                boolean icerde = kam.m_82557_(a(f)) < r * r;
                float al = (icerde ? 0.35f : 0.96f) * g;
                RunCizim.kure(vc, ps.m_85850_().m_252922_(), r, 0.01f, 0, 0.02f, al);
                // The second, slightly smaller shell is drawn only from outside.
                if (!icerde) // dışarıdan bakınca ikinci, biraz küçük kabuk
                    RunCizim.kure(vc, ps.m_85850_().m_252922_(), r * 0.97f, 0.02f, 0, 0.04f, al);
                ps.m_85849_();
            }
            case Gorsel.IZ -> { // serit dolgusu: yalnızca koyu renkte
                // Light colours are drawn in the light pass instead; see koyu.
                if (!koyu(f.p.renk)) return;
                // Translating by the negative camera position lets the strip take world-space
                // endpoints directly.
                ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
                // Width shrinks to 40 percent and alpha to 0 as progress goes from 0 to 1; at t =
                // 1 the width is 0.45 * 0.4 = 0.18.
                RunCizim.serit(vc, ps.m_85850_().m_252922_(), a(f), b(f), kam,
                        0.45f * (1 - f.t() * 0.6f), c[0], c[1], c[2], 0.75f * (1 - f.t()));
                ps.m_85849_();
            }
            case Gorsel.KANCA -> kancaCiz(f, vc, ps, kam, pt, zaman, mc); // halat + kanca
            case Gorsel.BUZ -> { // hitbox kutusu
                // The entity is resolved from the packet id each frame; if it is absent nothing is
                // drawn for this effect.
                Entity e = mc.f_91073_.m_6815_(f.p.id);
                if (e == null) return;
                // Kutu varlığın render konumuyla birlikte kaydırılır
                Vec3 kay = e.m_20318_(pt).m_82546_(e.m_20182_());
                AABB k = e.m_20191_().m_82383_(kay).m_82400_(0.12);
                ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
                kutu(vc, ps.m_85850_().m_252922_(), k, c[0], c[1], c[2], 0.32f * g);
                ps.m_85849_();
            }
            case Gorsel.KOK -> { // varyant 1: sarmaşık, değilse ayak çevresinde sivri sürgünler
               // KOK reads the entity the same way; varyant 1 hands off to sarmasik, any other
               // value draws the spikes below.
               Entity e = mc.f_91073_.m_6815_(f.p.id);
               if (e == null) return;
               if (f.p.varyant == 1) { sarmasik(vc, ps, kam, pt, e, f, zaman); return; }
               Vec3 ayak = e.m_20318_(pt);
               // Spikes grow to full height over 0.25 seconds, scaled again by visibility.
               float buyume = Math.min(1, f.gecenSn() / 0.25f) * g;
               // Ring radius and height follow the entity size; height has a 0.6 floor before
               // growth is applied.
               float yaricap = e.m_20205_() * 0.6f + 0.25f;
               float boy = Math.max(0.6f, e.m_20206_() * 0.65f) * buyume;
               ps.m_85836_(); tasi(ps, ayak, kam);
               Matrix4f m = ps.m_85850_().m_252922_();
               int n = 7;
               for (int i = 0; i < n; i++) {
                   // The angle offset by the id gives each entity its own rotation of the seven
                   // spikes, and it stays constant over frames.
                   float ac = i * 6.2831855f / n + f.p.id * 0.7f;
                   // Each spike gets 0.4 to 1.0 of the full height, fixed per spike index and id
                   // because the sine has no time term.
                   float h = boy * (0.7f + 0.3f * Mth.m_14031_(i * 2.3f + f.p.id));
                   float x = Mth.m_14089_(ac) * yaricap, z = Mth.m_14031_(ac) * yaricap;
                   // The base edge runs ±0.1 along the tangent of the circle; the tip is passed
                   // twice, so each call forms a triangle.
                   float tx = -Mth.m_14031_(ac) * 0.1f, tz = Mth.m_14089_(ac) * 0.1f; // kök genişliği (tanjant)
                   // The tip leans toward the centre at 35 percent of the base offset, plus a
                   // small time-driven sway in x.
                   float ux = x * 0.35f + Mth.m_14031_(zaman * 0.2f + i) * 0.05f, uz = z * 0.35f; // hafif savrulma
                   RunCizim.dortgen(vc, m, x - tx, 0, z - tz, x + tx, 0, z + tz,
                           ux, h, uz, ux, h, uz, c[0], c[1], c[2], 0.92f);
               }
               ps.m_85849_();
            }
            case Gorsel.BULUT -> BulutCizici.bulut(vc, ps, kam, a(f), f.p.r, f.gecenSn(), g, zaman); // bulut
            // Uses a fixed colour rather than the packet colour, with alpha 0.30 times visibility
            // and a tighter 0.08 inflation than BUZ.
            case Gorsel.ZAMAN -> { // zaman: donmuş hitbox kabuğu (render konumuna göre)
                Entity e = mc.f_91073_.m_6815_(f.p.id);
                if (e == null) return;
                Vec3 kay = e.m_20318_(pt).m_82546_(e.m_20182_());
                AABB k = e.m_20191_().m_82383_(kay).m_82400_(0.08);
                ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
                kutu(vc, ps.m_85850_().m_252922_(), k, 0.42f, 0.38f, 0.30f, 0.30f * g);
                ps.m_85849_();
            }
            case Gorsel.AYNA_KALKAN -> aynaCamlari(f, vc, ps, kam, pt, zaman, mc, true); // cam panel dolguları
            case Gorsel.KIRBAC -> kirbacCiz(f, vc, ps, kam, pt, zaman, mc); // kırbaç
            case Gorsel.ZIHIN_KALKAN -> zihinKalkani(f, vc, ps, kam, pt, zaman, mc, true); // altıgen kalkan dolgusu
            default -> {}
        }
    }

    /**
     * Draws six roots that rise from the ground around the entity and wrap toward its body. Each
     * root starts 0.045 s after the previous one and follows a quadratic curve; trunk segments are
     * drawn with tup, and thorns and leaves are attached at fixed sample indices.
     */
    private static void sarmasik(VertexConsumer vc, PoseStack ps, Vec3 kam, float pt,
                                 Entity e, Efekt f, float zaman) {
        Vec3 ayak = e.m_20318_(pt);
        float sn = f.gecenSn(), t = f.t();
        // The same 15 percent fade window as gorunurluk, applied here to length so roots retract
        // instead of fading.
        float geri = t > 0.85f ? (1 - t) / 0.15f : 1f;
        // W is half the entity width; H has a 0.9 floor so small entities still get visible roots.
        float W = e.m_20205_() * 0.5f, H = Math.max(0.9f, e.m_20206_());
        ps.m_85836_(); tasi(ps, ayak, kam);
        Matrix4f m = ps.m_85850_().m_252922_();
        int kokSayisi = 6, adim = 12;
        for (int k = 0; k < kokSayisi; k++) {
            float ac0 = k * 6.2831855f / kokSayisi + f.p.id * 0.7f;
            // A per-root value in 0 to 1 computed from the root index and id through a sine, so
            // the same entity always gets the same shapes.
            float tohum = Mth.m_14031_(k * 12.9898f + f.p.id * 78.233f) * 0.5f + 0.5f;
            // Growth ramp for this root after its stagger; for root 2 at 0.25 s it is (0.25 -
            // 0.09) / 0.32 = 0.5.
            float b = Mth.m_14036_((sn - k * 0.045f) / 0.32f, 0, 1);
            // Cubic ease-out; b = 0.5 gives 1 - 0.125 = 0.875.
            float buyu = b < 1 ? 1f - (1 - b) * (1 - b) * (1 - b) : 1f;
            // A small overshoot of up to +0.06 that rises and returns to 0 over the 0.25 s after
            // growth completes.
            buyu += Mth.m_14031_(Math.min(1, Math.max(0, (sn - k * 0.045f - 0.32f) / 0.25f)) * 3.1415927f) * 0.06f;
            // L is the fraction of the curve drawn; roots below 0.01 are skipped entirely.
            float L = buyu * geri;
            if (L <= 0.01f) continue;
            float R0 = W + 0.55f + tohum * 0.2f; // tabandaki geniş yarıçap
            float Rson = W * 0.35f;              // tepede gövdeye sarılır
            float boy = H * (0.65f + tohum * 0.2f);
            // Curve control points: it starts below ground at r0, bulges out to r1 at three
            // quarters of the height, and ends hugging the body at Rson.
            float kal = 0.13f + tohum * 0.05f, r0 = R0, y0 = -0.35f,
                    r1 = R0 + 0.15f, y1 = boy * 0.75f, r2 = Rson, y2 = boy;

            // (1) zemindeki "+" biçimli kök
            float cx = Mth.m_14089_(ac0) * R0, cz = Mth.m_14031_(ac0) * R0;
            // The plus-shaped ground root grows twice as fast as the trunk and shrinks with the
            // retract factor.
            float yig = 0.28f * Math.min(1, b * 2) * geri;
            // Four triangles around the root point, a quarter turn apart, each peaking at 0.12
            // above the ground.
            for (int y = 0; y < 4; y++) {
                float ya = ac0 + y * 1.5707964f;
                float ax = Mth.m_14089_(ya) * yig, az = Mth.m_14031_(ya) * yig;
                float bx = Mth.m_14089_(ya + 1.5707964f) * yig, bz = Mth.m_14031_(ya + 1.5707964f) * yig;
                RunCizim.dortgen(vc, m, cx + ax, 0.01f, cz + az, cx + bx, 0.01f, cz + bz,
                        cx, 0.12f * geri, cz, cx, 0.12f * geri, cz, 0.30f, 0.21f, 0.13f, 0.95f);
            }

            // (2) ikinci dereceden eğri boyunca kabuklu gövde
            Vec3 onceki = null; float oncekiW = kal;
            // Samples the curve at 13 points; s is clamped to L, so a partly grown root ends
            // exactly at L and the loop stops there.
            for (int i = 0; i <= adim; i++) {
                float s = (float) i / adim;
                if (s > L) s = L;
                float u = 1 - s;
                // Quadratic Bezier blend; at s = 0.5 the radius is 0.25 r0 + 0.5 r1 + 0.25 r2, and
                // the height uses the same weights.
                float r = u * u * r0 + 2 * u * s * r1 + s * s * r2;
                float y = u * u * y0 + 2 * u * s * y1 + s * s * y2;
                // The twist direction depends on which half of 0 to 1 the seed falls in; a slow
                // time term adds a sway that grows toward the tip.
                float ac = ac0 + s * 0.35f * (tohum > 0.5f ? 1 : -1) + Mth.m_14031_(zaman * 0.15f + k) * 0.015f * s;
                Vec3 p = new Vec3(Mth.m_14089_(ac) * r, y, Mth.m_14031_(ac) * r);
                // Width tapers from kal at the base to 20 percent of it at the tip.
                float w = kal * (1f - 0.8f * s);
                if (onceki != null) {
                    Vec3 T = p.m_82546_(onceki);
                    // Skips zero-length segments, which occur when the clamp repeats the previous
                    // point, so normalising never divides by zero.
                    if (T.m_82556_() > 1.0E-6) {
                        T = T.m_82541_();
                        // yan is horizontal and tangent to the circle at this angle; dik is
                        // perpendicular to both the segment and yan, giving the tube's
                        // cross-section.
                        Vec3 yan = new Vec3(-Mth.m_14031_(ac), 0, Mth.m_14089_(ac));
                        Vec3 dik = T.m_82537_(yan).m_82541_();
                        // Odd samples are drawn slightly lighter, giving banded segments.
                        float koyu = (i % 2 == 0) ? 0f : 0.05f; // halka bantlar = kabuk segmenti
                        float cr = 0.30f + 0.08f * s + koyu, cg = 0.20f + 0.07f * s + koyu * 0.6f,
                                cb = 0.11f + 0.03f * s;
                        tup(vc, m, onceki, p, yan, dik, oncekiW, w, cr, cg, cb);
                        // iki yana çıkan dikenler
                        if (i == 5 || i == 8) {
                            // The thorn at sample 5 points one way and the one at sample 8 the
                            // other.
                            float ys = (i == 5) ? 1 : -1;
                            Vec3 uc = p.m_82549_(yan.m_82490_(ys * 0.28f))
                                         .m_82520_(0, -0.06f, 0)
                                         .m_82549_(T.m_82490_(0.12f));
                            tup(vc, m, p, uc, T, dik, w * 0.45f, 0.01f, 0.36f, 0.25f, 0.14f);
                        }
                        // gövdenin dışına yapışık yapraklar
                        if (i == 3 || i == 7) {
                            // Leaves sit just outside the trunk surface, spanning from the
                            // previous sample to this one.
                            Vec3 dis = new Vec3(Mth.m_14089_(ac), 0, Mth.m_14031_(ac)).m_82490_(w * 1.02f);
                            Vec3 a1 = p.m_82549_(dis).m_82549_(yan.m_82490_(w * 0.6f));
                            Vec3 a2 = p.m_82549_(dis).m_82546_(yan.m_82490_(w * 0.6f));
                            Vec3 a3 = onceki.m_82549_(dis.m_82490_(1.1)).m_82546_(yan.m_82490_(w * 0.5f));
                            Vec3 a4 = onceki.m_82549_(dis.m_82490_(1.1)).m_82549_(yan.m_82490_(w * 0.5f));
                            RunCizim.dortgen(vc, m, (float)a1.f_82479_, (float)a1.f_82480_, (float)a1.f_82481_,
                                    (float)a2.f_82479_, (float)a2.f_82480_, (float)a2.f_82481_,
                                    (float)a3.f_82479_, (float)a3.f_82480_, (float)a3.f_82481_,
                                    (float)a4.f_82479_, (float)a4.f_82480_, (float)a4.f_82481_,
                                    0.30f, 0.48f, 0.16f, 0.95f);
                        }
                    }
                }
                // The previous point advances even when a segment was skipped, so the next segment
                // starts from the latest sample.
                onceki = p; oncekiW = w;
                if (s >= L) break;
            }
        }
        ps.m_85849_();
    }

    /** İki kesit arası dört yüzlü tüp; yüzler ışık yönüne göre gölgelenir. */
    private static void tup(VertexConsumer vc, Matrix4f m, Vec3 a, Vec3 b, Vec3 yan, Vec3 dik,
                            float wa, float wb, float r, float g, float bl) {
        // Cross-section offsets at each end, in the order +yan, +dik, -yan, -dik; consecutive
        // pairs form the four faces.
        Vec3[] ka = { yan.m_82490_(wa), dik.m_82490_(wa), yan.m_82490_(-wa), dik.m_82490_(-wa) };
        Vec3[] kb = { yan.m_82490_(wb), dik.m_82490_(wb), yan.m_82490_(-wb), dik.m_82490_(-wb) };
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            // Face 1 (between +dik and -yan) is brightest, face 3 (between -dik and +yan) darkest,
            // the other two in between.
            float gol = (i == 1) ? 1f : ((i == 3) ? 0.7f : 0.85f); // üst ışık, alt gölge = kabuk hacmi
            Vec3 p1 = a.m_82549_(ka[i]), p2 = b.m_82549_(kb[i]);
            Vec3 p3 = b.m_82549_(kb[j]), p4 = a.m_82549_(ka[j]);
            RunCizim.dortgen(vc, m, (float)p1.f_82479_, (float)p1.f_82480_, (float)p1.f_82481_,
                    (float)p2.f_82479_, (float)p2.f_82480_, (float)p2.f_82481_,
                    (float)p3.f_82479_, (float)p3.f_82480_, (float)p3.f_82481_,
                    (float)p4.f_82479_, (float)p4.f_82480_, (float)p4.f_82481_,
                    r * gol, g * gol, bl * gol, 1f);
        }
    }

    // ---- ışık geçişi (çizgiler + yüksek parlaklıkta küçük vurgular) ----

    private static void isikCiz(Efekt f, VertexConsumer vc, PoseStack ps, Vec3 kam,
                                float pt, float zaman, Minecraft mc) {
        float[] c = renk(f.p.renk);
        float g = f.gorunurluk();
        float t = f.t();
        switch (f.p.tur) {
            case Gorsel.KUYU -> { // dönen halkalar + ışın çizgileri
                ps.m_85836_(); tasi(ps, a(f), kam);
                // Spins the whole KUYU group by zaman before tilting it 70 degrees, so rings and
                // rays rotate together.
                ps.m_252781_(Axis.f_252436_.m_252977_(zaman * 4f));
                ps.m_252781_(Axis.f_252529_.m_252977_(70f));
                Matrix4f m = ps.m_85850_().m_252922_();
                // The inner ring uses a fixed colour instead of the packet colour.
                RunCizim.halka(vc, m, 0.88f * g, 0.07f, 40, 1f, 0.9f, 1f, 0.9f * g);
                for (int i = 0; i < 6; i++) { // içten dışa büyüyen halkalar
                    // Six rings step outward by 0.32 with alpha dropping 0.07 each; ring 5 has
                    // alpha 0.15 times visibility.
                    RunCizim.halka(vc, m, (1.1f + i * 0.32f) * g, 0.2f, 48, c[0], c[1], c[2], (0.5f - i * 0.07f) * g);
                }
                for (int k = 0; k < 10; k++) { // ışın çizgileri
                    // Ten rays, each drawn from radius 3.4 inward to radius 1.0 at an angle 0.7
                    // further on, so they look swept.
                    float ac = k * 6.2831855f / 10f + zaman * 0.08f;
                    RunCizim.cizgi(vc, m, Mth.m_14089_(ac) * 3.4f * g, Mth.m_14031_(ac) * 3.4f * g,
                            Mth.m_14089_(ac + 0.7f) * 1.0f * g, Mth.m_14031_(ac + 0.7f) * 1.0f * g,
                            0.05f, c[0], c[1], c[2], 0.45f * g);
                }
                ps.m_85849_();
            }
            case Gorsel.HALKA -> { // büyüyüp sönen halka
                // Cubic ease-out of progress; t = 0.5 gives 0.875 of the final radius.
                float e = 1 - (1 - t) * (1 - t) * (1 - t);
                ps.m_85836_(); tasi(ps, a(f).m_82520_(0, 0.08, 0), kam);
                Matrix4f m = ps.m_85850_().m_252922_();
                // Both rings thin and fade as t rises, but keep a minimum thickness of 0.08 and
                // 0.05.
                RunCizim.halka(vc, m, f.p.r * e, 0.35f * (1 - t) + 0.08f, 72, c[0], c[1], c[2], 0.9f * (1 - t));
                RunCizim.halka(vc, m, f.p.r * e * 0.7f, 0.15f * (1 - t) + 0.05f, 64, c[0], c[1], c[2], 0.45f * (1 - t));
                ps.m_85849_();
            }
            case Gorsel.ISIN -> { // ışın şeridi + vuruş noktasında genişleyen halka
                ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
                Matrix4f m = ps.m_85850_().m_252922_();
                // A wide coloured strip and a narrow strip on top, both fading with progress.
                RunCizim.serit(vc, m, a(f), b(f), kam, 0.55f * (1 - t) + 0.05f, c[0], c[1], c[2], 0.8f * (1 - t));
                RunCizim.serit(vc, m, a(f), b(f), kam, 0.15f * (1 - t) + 0.02f, 1f, 1f, 1f, 0.9f * (1 - t));
                ps.m_85849_();
                ps.m_85836_(); tasi(ps, b(f).m_82520_(0, 0.08, 0), kam);
                // The hit ring at the second point grows from 0.3 to 2.5 while fading out.
                RunCizim.halka(vc, ps.m_85850_().m_252922_(), 0.3f + 2.2f * t, 0.2f * (1 - t), 40, c[0], c[1], c[2], 0.8f * (1 - t));
                ps.m_85849_();
            }
            // Ring alpha is higher for non-zero variants, which have no filled shell.
            case Gorsel.KUBBE -> { // kalkan: dört meridyen + iki enlem halkası
                float r = f.p.r * Math.min(1, f.gecenSn() / 0.3f);
                float al = (f.p.varyant == 0 ? 0.25f : 0.4f) * g;
                // Four rings stepped 45 degrees apart and stood upright; the group slowly rotates
                // with zaman.
                for (int k = 0; k < 4; k++) { // meridyenler
                    ps.m_85836_(); tasi(ps, a(f), kam);
                    ps.m_252781_(Axis.f_252436_.m_252977_(k * 45 + zaman * 0.5f));
                    ps.m_252781_(Axis.f_252529_.m_252977_(90f));
                    RunCizim.halka(vc, ps.m_85850_().m_252922_(), r, 0.06f, 64, c[0], c[1], c[2], al);
                    ps.m_85849_();
                }
                for (float h : new float[]{0.35f, 0.7f}) { // enlem halkaları
                    ps.m_85836_(); tasi(ps, a(f).m_82520_(0, r * h, 0), kam);
                    // A latitude ring at height r*h has radius r * sqrt(1 - h*h); at h = 0.7 that
                    // is about 0.714 r.
                    RunCizim.halka(vc, ps.m_85850_().m_252922_(), r * Mth.m_14116_(1 - h * h), 0.05f, 64, c[0], c[1], c[2], al);
                    ps.m_85849_();
                }
                // Varyant 1: merkezden dışa yayılan halkalar
                if (f.p.varyant == 1) for (int i = 0; i < 3; i++) {
                    // Three pulses a third of a cycle apart, each growing from the centre to r
                    // while fading.
                    float d = (zaman * 0.03f + i / 3f) % 1f;
                    ps.m_85836_(); tasi(ps, a(f).m_82520_(0, 0.1, 0), kam);
                    RunCizim.halka(vc, ps.m_85850_().m_252922_(), r * d, 0.1f, 64, c[0], c[1], c[2], (1 - d) * 0.6f * g);
                    ps.m_85849_();
                }
            }
            case Gorsel.KONI -> { // huzme: yön boyunca ilerleyen halkalar
                // b is normalised here, so for KONI the second point acts as a direction, and r
                // sets the travel distance.
                Vec3 yon = b(f).m_82541_();
                float yaw = (float) Math.toDegrees(Mth.m_14136_(-yon.f_82479_, yon.f_82481_));
                float pitch = (float) Math.toDegrees(Math.asin(-yon.f_82480_));
                for (int i = 0; i < 5; i++) { // beş halka, arka arkaya
                    // Rings start 0.15 of progress apart, with progress scaled by 1.6 so the last
                    // ring (i = 4) starts at t = 0.375 and finishes at t = 1.
                    float ilerleme = t * 1.6f - i * 0.15f;
                    if (ilerleme < 0 || ilerleme > 1) continue;
                    // Distance along the cone; the ring radius then grows by 0.42 per unit
                    // travelled.
                    float d = ilerleme * f.p.r;
                    ps.m_85836_(); tasi(ps, a(f), kam);
                    ps.m_252781_(Axis.f_252436_.m_252977_(-yaw));
                    ps.m_252781_(Axis.f_252529_.m_252977_(pitch));
                    ps.m_252781_(Axis.f_252529_.m_252977_(90f));
                    ps.m_252880_(0, d, 0);
                    RunCizim.halka(vc, ps.m_85850_().m_252922_(), 0.4f + d * 0.42f, 0.14f, 48, c[0], c[1], c[2], (1 - ilerleme) * 0.85f);
                    ps.m_85849_();
                }
            }
            case Gorsel.KADRAN -> { // zemindeki saat kadranı
                float r = f.p.r;
                ps.m_85836_(); tasi(ps, a(f).m_82520_(0, 0.06, 0), kam);
                Matrix4f m = ps.m_85850_().m_252922_();
                float al = 0.85f * g;
                RunCizim.halka(vc, m, r, 0.14f, 96, c[0], c[1], c[2], al);
                RunCizim.halka(vc, m, r * 0.86f, 0.05f, 96, c[0], c[1], c[2], al * 0.7f);
                for (int i = 0; i < 12; i++) {
                    // Every third tick starts further in and is thicker.
                    float ac = i * 6.2831855f / 12f, ic = i % 3 == 0 ? 0.74f : 0.80f;
                    RunCizim.cizgi(vc, m, Mth.m_14089_(ac)*r*ic, Mth.m_14031_(ac)*r*ic,
                            Mth.m_14089_(ac)*r*0.84f, Mth.m_14031_(ac)*r*0.84f, i % 3 == 0 ? 0.16f : 0.08f, c[0], c[1], c[2], al);
                }
                // Both hands turn in the negative direction; the hour hand moves at one sixth the
                // speed of the minute hand.
                float akrep = -zaman * 0.01f, yelkovan = -zaman * 0.06f;
                RunCizim.cizgi(vc, m, 0, 0, Mth.m_14089_(akrep)*r*0.45f, Mth.m_14031_(akrep)*r*0.45f, 0.16f, c[0], c[1], c[2], al);
                RunCizim.cizgi(vc, m, 0, 0, Mth.m_14089_(yelkovan)*r*0.70f, Mth.m_14031_(yelkovan)*r*0.70f, 0.09f, 1f, 0.95f, 0.8f, al);
                RunCizim.halka(vc, m, 0.25f, 0.12f, 16, c[0], c[1], c[2], al);
                ps.m_85849_();
            }
            case Gorsel.IZ -> { // sönen ışık şeridi
                // Dark colours are drawn in the fill pass, so each IZ effect appears in only one
                // pass.
                if (koyu(f.p.renk)) return; // koyu renk dolgu geçişinde çizilir
                ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
                Matrix4f m = ps.m_85850_().m_252922_();
                RunCizim.serit(vc, m, a(f), b(f), kam, 0.35f * (1 - t * 0.5f), c[0], c[1], c[2], 0.7f * (1 - t));
                RunCizim.serit(vc, m, a(f), b(f), kam, 0.08f, 1f, 1f, 1f, 0.8f * (1 - t));
                ps.m_85849_();
            }
            case Gorsel.BUZ -> { // varlığın üstünde dönen rün dairesi
                Entity e = mc.f_91073_.m_6815_(f.p.id);
                if (e == null) return;
                Vec3 m0 = e.m_20318_(pt);
                // The rune circle sits 0.25 above the entity's height and spins with zaman; its
                // radius has a 0.5 floor.
                ps.m_85836_(); tasi(ps, m0.m_82520_(0, e.m_20206_() + 0.25, 0), kam);
                ps.m_252781_(Axis.f_252436_.m_252977_(zaman * 2f));
                RunCizim.runDairesi(vc, ps.m_85850_().m_252922_(), Math.max(0.5f, e.m_20205_() * 0.7f),
                        zaman, c[0], c[1], c[2], 0.7f * g, false);
                ps.m_85849_();
            }
            case Gorsel.KABUK -> { // varlığı saran döner halkalar
                Entity e = mc.f_91073_.m_6815_(f.p.id);
                if (e == null) return;
                Vec3 mrk = e.m_20318_(pt).m_82520_(0, e.m_20206_() * 0.5, 0);
                // The radius pulses by ±4% over time.
                float r = Math.max(e.m_20205_(), e.m_20206_()) * 0.62f * (1 + 0.04f * Mth.m_14031_(zaman * 0.4f));
                // Three upright rings 60 degrees apart plus one flat ring, all sharing the same
                // pulsing radius.
                for (int k = 0; k < 3; k++) { // 60° aralıklı dikey halkalar
                    ps.m_85836_(); tasi(ps, mrk, kam);
                    ps.m_252781_(Axis.f_252436_.m_252977_(k * 60 + zaman * 1.5f));
                    ps.m_252781_(Axis.f_252529_.m_252977_(90f));
                    RunCizim.halka(vc, ps.m_85850_().m_252922_(), r, 0.05f, 48, c[0], c[1], c[2], 0.55f * g);
                    ps.m_85849_();
                }
                ps.m_85836_(); tasi(ps, mrk, kam); // yatay halka
                RunCizim.halka(vc, ps.m_85850_().m_252922_(), r, 0.05f, 48, c[0], c[1], c[2], 0.55f * g);
                ps.m_85849_();
            }
            case Gorsel.ZAMAN -> zamanKadrani(f, vc, ps, kam, pt, zaman, mc); // saat kadranı
            case Gorsel.AYNA_KALKAN -> aynaCamlari(f, vc, ps, kam, pt, zaman, mc, false); // cam kenarları
            case Gorsel.ZIHIN_KALKAN -> zihinKalkani(f, vc, ps, kam, pt, zaman, mc, false); // altıgen kalkan kenarları
            default -> {}
        }
    }

    /** Varlığın önünde altıgen paneller; dolgu ya da kenar çizgileri. */
    private static void zihinKalkani(Efekt f, VertexConsumer vc, PoseStack ps, Vec3 kam,
                                     float pt, float zaman, Minecraft mc, boolean dolgu) {
        // Packets lasting one tick or less draw nothing here, matching the public zihinKalkani
        // check.
        if (f.p.sure <= 1) return;
        Entity e = mc.f_91073_.m_6815_(f.p.id);
        if (e == null) return;
        float[] c = renk(f.p.renk);
        float g = f.gorunurluk();
        float acilis = Math.min(1, f.gecenSn() / 0.25f);
        // Entity yaw at partial tick pt, converted from degrees to radians.
        float yaw = e.m_5675_(pt) * 0.017453292f;
        Vec3 m = e.m_20318_(pt);
        double R = 1.6; // kalkanın varlığa uzaklığı
        int sutun = 9, satir = 5;
        float hr = 0.24f;               // panel yarıçapı
        ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f mx = ps.m_85850_().m_252922_();
        for (int j = 0; j < satir; j++) {
            for (int i = 0; i < sutun; i++) {
                // Angular offset of each panel; odd rows shift half a column and the spread opens
                // with acilis. Example with full acilis: column 0 of row 0 gives (0 - 4) * 0.21 =
                // -0.84.
                float a0 = (i - (sutun - 1) / 2f + (j % 2 == 0 ? 0 : 0.5f)) * 0.21f * acilis;
                if (Math.abs(a0) > 0.95f) continue; // yayın dışında kalan paneller atlanır
                float a = yaw + a0;
                // ileri is the horizontal direction at angle a, and teg is perpendicular to it, so
                // panels face outward from the entity.
                Vec3 ileri = new Vec3(-Mth.m_14031_(a), 0, Mth.m_14089_(a));
                Vec3 teg = new Vec3(-ileri.f_82481_, 0, ileri.f_82479_);
                // Panel centres sit 1.6 from the entity, in rows starting at 0.25 up and 0.42
                // apart.
                Vec3 o = m.m_82549_(ileri.m_82490_(R)).m_82520_(0, 0.25 + j * 0.42, 0);
                // A brightness wave per row in 0 to 1, phase-shifted by row so it travels
                // vertically.
                float dalga = Mth.m_14031_(zaman * 0.25f - j * 0.9f) * 0.5f + 0.5f;
                Vec3[] k = new Vec3[6]; // altıgen panel köşeleri
                for (int q = 0; q < 6; q++) {
                    // Hexagon corners start at 30 degrees, giving flat tops and bottoms.
                    float aq = q * 6.2831855f / 6f + 0.5235988f;
                    k[q] = o.m_82549_(teg.m_82490_(Mth.m_14089_(aq) * hr)).m_82520_(0, Mth.m_14031_(aq) * hr, 0);
                }
                if (dolgu) {
                    float al = (0.10f + 0.10f * dalga) * g;
                    // A fan from corner 0: the last corner is passed twice so each call yields one
                    // of the four triangles.
                    for (int q = 1; q < 5; q++) // 4 üçgenli yelpaze (6 köşe)
                        RunCizim.dortgen(vc, mx, (float) k[0].f_82479_, (float) k[0].f_82480_, (float) k[0].f_82481_,
                                (float) k[q].f_82479_, (float) k[q].f_82480_, (float) k[q].f_82481_,
                                (float) k[q + 1].f_82479_, (float) k[q + 1].f_82480_, (float) k[q + 1].f_82481_,
                                (float) k[q + 1].f_82479_, (float) k[q + 1].f_82480_, (float) k[q + 1].f_82481_,
                                0.55f, 0.3f, 0.85f, al); // mor iç doku
                } else {
                    // Edges are brighter than fills and follow the same row wave.
                    float al = (0.35f + 0.45f * dalga) * g;
                    for (int q = 0; q < 6; q++)
                        RunCizim.serit(vc, mx, k[q], k[(q + 1) % 6], kam, 0.014f, c[0], c[1], c[2], al);
                }
            }
        }
        ps.m_85849_();
    }

    /**
     * Translates to p relative to the camera; callers push before and pop after.
     */
    private static void tasi(PoseStack ps, Vec3 p, Vec3 kam) {
        ps.m_85837_(p.f_82479_ - kam.f_82479_, p.f_82480_ - kam.f_82480_, p.f_82481_ - kam.f_82481_);
    }

    /** Kameraya dönük saat kadranı (akrep/yelkovan/saniye titremesiyle) + alt ve üst halkalar. */
    private static void zamanKadrani(Efekt f, VertexConsumer vc, PoseStack ps, Vec3 kam,
                                     float pt, float zaman, Minecraft mc) {
        Entity e = mc.f_91073_.m_6815_(f.p.id);
        if (e == null) return;
        float[] c = renk(f.p.renk);
        float g = f.gorunurluk();
        float acilis = Math.min(1, f.gecenSn() / 0.35f);
        // Cubic ease-out of the 0.35 s open; half open (0.5) gives 0.875.
        float acilisE = 1 - (1 - acilis) * (1 - acilis) * (1 - acilis);
        Vec3 m0 = e.m_20318_(pt);
        float h = e.m_20206_();
        // Dial radius follows the entity size with a 0.9 floor, scaled by the ease.
        float R = Math.max(0.9f, Math.max(h, e.m_20205_()) * 0.72f) * acilisE;
        float al = 0.85f * g;
        // 1) Kamera yönüne dönük kadran
        ps.m_85836_(); tasi(ps, m0.m_82520_(0, h * 0.5, 0), kam);
        ps.m_252781_(mc.f_91063_.m_109153_().m_253121_());
        ps.m_252781_(Axis.f_252529_.m_252977_(90f));
        // After the rotations, this offset moves the dial along its local y axis by 0.6 of the
        // entity width.
        ps.m_252880_(0, e.m_20205_() * 0.6f, 0); // kadranı varlığın önüne al
        Matrix4f fr = ps.m_85850_().m_252922_();
        RunCizim.halka(vc, fr, R, 0.12f, 96, c[0], c[1], c[2], al);
        RunCizim.halka(vc, fr, R * 0.9f, 0.04f, 96, c[0], c[1], c[2], al * 0.6f);
        RunCizim.halka(vc, fr, R * 1.12f, 0.03f, 96, 1f, 0.95f, 0.75f, al * 0.4f);
        for (int i = 0; i < 60; i++) { // 60 çentik: her 5'te saat, her 15'te ana çentik
            float ac = i * 6.2831855f / 60f;
            boolean saat = i % 5 == 0, ana = i % 15 == 0;
            float ic = ana ? 0.70f : (saat ? 0.76f : 0.84f);
            // Minute ticks are skipped on dials under 1.1, leaving only the 12 hour ticks.
            if (!saat && R < 1.1f) continue; // küçük kadranda dakika çentikleri çizilmez
            RunCizim.cizgi(vc, fr, Mth.m_14089_(ac)*R*ic, Mth.m_14031_(ac)*R*ic,
                    Mth.m_14089_(ac)*R*0.88f, Mth.m_14031_(ac)*R*0.88f, ana ? 0.13f : (saat ? 0.07f : 0.025f), c[0], c[1], c[2], al);
        }
        float sn = f.gecenSn();
        // A pulse in each second: rises over 0.08 s, falls by 0.30 s, then stays 0; at 0.19 s it
        // is 1 - 0.11 / 0.22 = 0.5.
        float tik = sn % 1f, titreme = tik < 0.08f ? tik / 0.08f : (tik < 0.30f ? 1 - (tik - 0.08f) / 0.22f : 0);
        // The minute hand starts at -π/2 shifted by the id, so different entities show different
        // times; the hour hand is 2.1 radians ahead of it.
        float yelkovan = -1.5707964f - titreme * 0.10f + f.p.id * 0.9f;
        float akrep = yelkovan + 2.1f, saniye = -1.5707964f - titreme * 0.21f;
        RunCizim.cizgi(vc, fr, 0,0,Mth.m_14089_(akrep)*R*0.45f,Mth.m_14031_(akrep)*R*0.45f,0.13f,c[0],c[1],c[2],al); // akrep
        RunCizim.cizgi(vc, fr, 0,0,Mth.m_14089_(yelkovan)*R*0.72f,Mth.m_14031_(yelkovan)*R*0.72f,0.08f,c[0],c[1],c[2],al); // yelkovan
        RunCizim.cizgi(vc, fr, -Mth.m_14089_(saniye)*R*0.15f,-Mth.m_14031_(saniye)*R*0.15f,Mth.m_14089_(saniye)*R*0.8f,Mth.m_14031_(saniye)*R*0.8f,0.03f,1f,0.45f,0.3f,al);
        RunCizim.halka(vc, fr, 0.08f, 0.08f, 12, 1f, 0.95f, 0.8f, al); // ortadaki çivi
        // In the first 0.30 s of each second a ring expands from R to 1.3 R while its alpha drops
        // to 0.
        if (tik < 0.30f) { // her saniyenin başında dışa yayılan halka
            RunCizim.halka(vc, fr, R * (1 + tik), 0.04f, 72, c[0], c[1], c[2], (0.3f - tik) * 2f * g);
        }
        ps.m_85849_();
        // 2) Alt ve üst halkalar birbirinin zıttına döner.
        float[] yuk = {0.05f, h + 0.15f};
        for (int k = 0; k < 2; k++) {
            ps.m_85836_(); tasi(ps, m0.m_82520_(0, yuk[k], 0), kam);
            ps.m_252781_(Axis.f_252436_.m_252977_((k == 0 ? 1 : -1) * zaman * 0.15f));
            Matrix4f mx = ps.m_85850_().m_252922_();
            // The bottom ring is wider (1.25) than the top one (0.85), and both open with the same
            // ease.
            float r = (e.m_20205_() * 0.6f + 0.35f) * acilisE * (k == 0 ? 1.25f : 0.85f);
            RunCizim.halka(vc, mx, r, 0.05f, 48, c[0], c[1], c[2], al * 0.7f);
            for (int i = 0; i < 12; i++) {
                float ac = i * 6.2831855f / 12f;
                RunCizim.cizgi(vc, mx, Mth.m_14089_(ac)*r*0.85f, Mth.m_14031_(ac)*r*0.85f,
                        Mth.m_14089_(ac)*r*1.12f, Mth.m_14031_(ac)*r*1.12f, 0.05f, c[0], c[1], c[2], al * 0.7f);
            }
            ps.m_85849_();
        }
    }

    /**
     * True while an active KANCA effect exists for this entity id.
     */
    public static boolean kancaAktif(Entity e) {
        for (Efekt f : efektler)
            if (f.p.tur == Gorsel.KANCA && f.p.id == e.m_19879_() && !f.bitti()) return true;
        return false;
    }

    /**
     * Kanca: oyuncunun elinden hedefe fırlayan çift sarmal halat, yapraklar ve
     * hedefe ulaşınca uçtaki kanca dişleri.
     */
    private static void kancaCiz(Efekt f, VertexConsumer vc, PoseStack ps, Vec3 kam,
                                 float pt, float zaman, Minecraft mc) {
        Entity e = mc.f_91073_.m_6815_(f.p.id);
        if (!(e instanceof Player oy)) return;
        // Starts at the player's hand, so the rope moves with the player while the target point
        // stays fixed.
        Vec3 bas = LazerCizici.elKonumu(oy, pt); // oyuncunun elinden başlar
        Vec3 hedef = b(f);
        Vec3 eksen = hedef.m_82546_(bas);
        double tamBoy = eksen.m_82553_();
        // Ropes shorter than 0.8 are not drawn.
        if (tamBoy < 0.8) return;
        // Quadratic ease-out over 0.18 s; at 0.09 s the rope has reached 0.75 of its length.
        float firlama = Math.min(1, f.gecenSn() / 0.18f);
        firlama = 1 - (1 - firlama) * (1 - firlama);
        Vec3 T = eksen.m_82541_();
        Vec3 son = bas.m_82549_(T.m_82490_(tamBoy * firlama));
        Vec3 yan = T.m_82537_(new Vec3(0, 1, 0));
        // When the rope is nearly vertical the cross product with up vanishes, so a fixed x axis
        // is used instead.
        yan = yan.m_82556_() < 1.0e-4 ? new Vec3(1, 0, 0) : yan.m_82541_();
        Vec3 dik = yan.m_82537_(T).m_82541_();
        double boy = tamBoy * firlama;
        // About five segments per unit of current length, never fewer than six.
        int n = Math.max(6, (int)(boy * 5));

        ps.m_85836_();
        ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f m = ps.m_85850_().m_252922_();
        // Tension rises over 0.35 s; until then the rope sags, deepest at its middle.
        float gerginlik = Math.min(1, f.gecenSn() / 0.35f);
        // Çift sarmal: iki tel, gerginlik artana kadar sarkar
        for (int k = 0; k < 2; k++) {
            Vec3 onceki = null;
            for (int i = 0; i <= n; i++) {
                float s = (float) i / n;
                double d = boy * s;
                // The two strands are π apart on the helix, which winds 3.2 radians per unit
                // length and slowly turns with zaman.
                float ac = (float)(d * 3.2) + k * 3.1415927f + zaman * 0.05f;
                float sarkma = (1 - gerginlik) * 0.35f * Mth.m_14031_(s * 3.1415927f);
                float r = 0.055f * (1 - 0.3f * s);
                Vec3 p = bas.m_82549_(T.m_82490_(d))
                        .m_82549_(yan.m_82490_(Mth.m_14089_(ac) * r))
                        .m_82549_(dik.m_82490_(Mth.m_14031_(ac) * r - sarkma * 0.5f))
                        .m_82549_(yan.m_82490_(Mth.m_14031_(s * 3.1415927f * 3 + zaman * 0.3f) * sarkma * 0.4f));
                if (onceki != null) {
                    float w = 0.032f * (1 - 0.35f * s);
                    // k=0: yeşil ana tel; k=1: kahverengi ikinci tel
                    float cr = (k == 0) ? 0.20f : 0.33f, cg = (k == 0) ? 0.40f : 0.36f, cb = (k == 0) ? 0.11f : 0.14f;
                    tup(vc, m, onceki, p, yan, dik, w, w, cr, cg, cb);
                    // ana tel boyunca her üç adımda bir, iki yana sırayla yaprak
                    if (k == 0 && i % 3 == 0 && i < n) {
                        float ys = ((i / 3) % 2 == 0) ? 1 : -1;
                        Vec3 kok = p;
                        Vec3 ac1 = yan.m_82490_(ys * Mth.m_14089_(ac)).m_82549_(dik.m_82490_(Mth.m_14031_(ac))).m_82541_();
                        Vec3 uc = kok.m_82549_(ac1.m_82490_(0.20)).m_82549_(T.m_82490_(0.10));
                        Vec3 orta = kok.m_82549_(ac1.m_82490_(0.10)).m_82549_(T.m_82490_(0.05));
                        Vec3 gen = T.m_82537_(ac1).m_82541_().m_82490_(0.06);
                        // Every third leaf is drawn in the lighter green.
                        float lr = (i / 3) % 3 == 0 ? 0.38f : 0.27f, lg = (i / 3) % 3 == 0 ? 0.66f : 0.55f, lb = (i / 3) % 3 == 0 ? 0.22f : 0.17f;
                        RunCizim.dortgen(vc, m, (float) kok.f_82479_, (float) kok.f_82480_, (float) kok.f_82481_,
                                (float)(orta.f_82479_+gen.f_82479_), (float)(orta.f_82480_+gen.f_82480_), (float)(orta.f_82481_+gen.f_82481_),
                                (float) uc.f_82479_, (float) uc.f_82480_, (float) uc.f_82481_,
                                (float)(orta.f_82479_-gen.f_82479_), (float)(orta.f_82480_-gen.f_82480_), (float)(orta.f_82481_-gen.f_82481_),
                                lr, lg, lb, 1f);
                    }
                }
                onceki = p;
            }
        }
        // Halat tam uzanınca uçta kanca dişleri
        if (firlama > 0.95f) {
            // Four teeth a quarter turn apart, each built from two tapered tube segments bending
            // back along the rope.
            for (int i = 0; i < 4; i++) {
                float ac = i * 1.5707964f + 0.4f;
                Vec3 yon = yan.m_82490_(Mth.m_14089_(ac)).m_82549_(dik.m_82490_(Mth.m_14031_(ac)));
                Vec3 orta = son.m_82549_(yon.m_82490_(0.16)).m_82549_(T.m_82490_(0.05));
                Vec3 uc = son.m_82549_(yon.m_82490_(0.20)).m_82546_(T.m_82490_(0.14));
                tup(vc, m, son, orta, T, yon.m_82537_(T).m_82541_(), 0.035f, 0.020f, 0.30f, 0.22f, 0.12f);
                tup(vc, m, orta, uc, T, yon.m_82537_(T).m_82541_(), 0.020f, 0.004f, 0.40f, 0.30f, 0.16f);
            }
        }
        ps.m_85849_();
    }

    /**
     * Varlığın çevresinde dönen altıgen cam paneller (tur 21).
     * dolgu=true ise cam dolguları, değilse kenar çizgileri ve kayan parıltı çizilir.
     * varyant 0 = kırılma: paneller dışa açılıp devrilir; aksi halde varyant*3 panel.
     */
    private static void aynaCamlari(Efekt f, VertexConsumer vc, PoseStack ps, Vec3 kam,
                                    float pt, float zaman, Minecraft mc, boolean dolgu) {
        Entity e = mc.f_91073_.m_6815_(f.p.id);
        if (e == null) return;
        float[] c = renk(f.p.renk);
        float g = f.gorunurluk();
        boolean kirilma = f.p.varyant == 0;
        // Breaking always uses 6 panels; otherwise varyant * 3, with varyant clamped to at least
        // 1.
        int adet = kirilma ? 6 : Math.max(1, f.p.varyant) * 3;
        float sn = f.gecenSn();
        float acilis = Math.min(1, sn / 0.35f);
        acilis = 1 - (1 - acilis) * (1 - acilis); // ease-out
        // In breaking mode the ring expands to 3.5 times its radius over the effect; otherwise it
        // opens with the ease-out.
        float R = (e.m_20205_() * 0.5f + 0.55f) * (kirilma ? 1f + f.t() * 2.5f : acilis);
        // Açılırken fazladan dönüş
        float donus = zaman * 0.045f + (kirilma ? 0 : (1 - acilis) * 3f);
        Vec3 mrk = e.m_20318_(pt).m_82520_(0, e.m_20206_() * 0.55, 0);
        float w = 0.30f, h = 0.48f; // ince, uzun cam
        ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f mx = ps.m_85850_().m_252922_();
        for (int i = 0; i < adet; i++) {
            float a = i * 6.2831855f / adet + donus;
            // A small vertical bob; in breaking mode odd panels also drop by up to 0.6.
            float sal = Mth.m_14031_(zaman * 0.12f + i * 1.7f) * 0.08f
                    + (kirilma ? -f.t() * 0.6f * (i % 2) : 0);
            Vec3 rad = new Vec3(Mth.m_14089_(a), 0, Mth.m_14031_(a));
            Vec3 tan = new Vec3(-Mth.m_14031_(a), 0, Mth.m_14089_(a));
            // kırılmada paneller devrilir, normalde hafif eğik
            float egim = kirilma ? f.t() * 6f + i : 0.25f;
            // ust is the panel's up direction after leaning outward by the tilt.
            Vec3 ust = new Vec3(0, Mth.m_14089_(egim), 0).m_82546_(rad.m_82490_(Mth.m_14031_(egim)));
            // With more than three panels, even and odd panels sit 0.25 above and below the
            // centre.
            Vec3 o = mrk.m_82549_(rad.m_82490_(R)).m_82520_(0,
                    sal + (i % 2 == 0 ? 0.25 : -0.25) * (adet > 3 ? 1 : 0), 0);
            // Altıgen panel köşeleri
            Vec3[] k = new Vec3[6];
            for (int j = 0; j < 6; j++) {
                float aj = j * 6.2831855f / 6f + 0.5235988f;
                k[j] = o.m_82549_(tan.m_82490_(Mth.m_14089_(aj) * w))
                        .m_82549_(ust.m_82490_(Mth.m_14031_(aj) * h));
            }
            if (dolgu) {
                // Açık mavi yarı saydam cam
                float al = 0.38f * g;
                for (int j = 1; j < 5; j++) {
                    RunCizim.dortgen(vc, mx, (float) k[0].f_82479_, (float) k[0].f_82480_, (float) k[0].f_82481_,
                            (float) k[j].f_82479_, (float) k[j].f_82480_, (float) k[j].f_82481_,
                            (float) k[j + 1].f_82479_, (float) k[j + 1].f_82480_, (float) k[j + 1].f_82481_,
                            (float) k[j + 1].f_82479_, (float) k[j + 1].f_82480_, (float) k[j + 1].f_82481_,
                            0.70f, 0.86f, 0.96f, al);
                }
            } else {
                float al = 0.85f * g;
                for (int j = 0; j < 6; j++)
                    RunCizim.serit(vc, mx, k[j], k[(j + 1) % 6], kam, 0.022f, c[0], c[1], c[2], al);
                // Camın üstünden kayan beyaz parıltı
                float kay = (zaman * 0.03f + i * 0.37f) % 1.6f - 0.3f;
                if (kay > 0 && kay < 1) {
                    Vec3 p1 = o.m_82549_(tan.m_82490_((kay - 0.5f) * 2 * w - 0.10f))
                            .m_82549_(ust.m_82490_(-h * 0.6f));
                    Vec3 p2 = o.m_82549_(tan.m_82490_((kay - 0.5f) * 2 * w + 0.10f))
                            .m_82549_(ust.m_82490_(h * 0.6f));
                    // Glint alpha rises and falls with a half sine over its crossing.
                    RunCizim.serit(vc, mx, p1, p2, kam, 0.03f, 1, 1, 1, al * Mth.m_14031_(kay * 3.1415927f));
                }
            }
        }
        ps.m_85849_();
    }

    /**
     * Kırbaç (tur 23). Savurmada (t < 0.22) uzanır ve dalgalanır; sonra hedef yoksa
     * geri çekilir, varyant 1'de hedefe bağlı kalıp onu iki halkayla sarar.
     */
    private static void kirbacCiz(Efekt f, VertexConsumer vc, PoseStack ps, Vec3 kam,
                                  float pt, float zaman, Minecraft mc) {
        Entity sahip = mc.f_91073_.m_6815_(f.p.id);
        if (!(sahip instanceof Player oy)) return;
        Vec3 el = LazerCizici.elKonumu(oy, pt);
        // For varyant 1 the target entity's id is carried in the packet's r field and cast to int.
        Entity hedefE = f.p.varyant == 1 ? mc.f_91073_.m_6815_((int) f.p.r) : null;
        // The tip aims at 60 percent of the target's height, or at the second packet point when
        // there is no target.
        Vec3 uc = (hedefE != null) ? hedefE.m_20318_(pt).m_82520_(0, hedefE.m_20206_() * 0.6, 0) : b(f);
        float t = f.t();
        Vec3 eksen = uc.m_82546_(el);
        double boy = eksen.m_82553_();
        // Whips shorter than 0.5 are not drawn.
        if (boy < 0.5) return;
        Vec3 T = eksen.m_82541_();
        Vec3 yan = T.m_82537_(new Vec3(0, 1, 0));
        yan = yan.m_82556_() < 1.0e-4 ? new Vec3(1, 0, 0) : yan.m_82541_();
        Vec3 dik = yan.m_82537_(T).m_82541_();
        // savrulma evresinin süresi (t oranı olarak)
        float savrulma = 0.22f;
        float uzanma, dalgaG;
        // Three phases: extending while t < 0.22, then either holding on a target or retracting.
        if (t < savrulma) {
            float k = t / savrulma;
            uzanma = 1 - (1 - k) * (1 - k); // ease-out
            dalgaG = 0.55f * (1 - k * 0.5f);
        } else if (hedefE != null) {
            // Hedefe bağlıyken tam uzanık kalır, dalga söner
            uzanma = 1f;
            // The wave dies out over a further third of progress once attached.
            dalgaG = 0.08f * Math.max(0, 1 - (t - savrulma) * 3f);
        } else {
            // Retracting: at t = 0.61, k = 0.5 and the whip is 0.75 extended.
            float k = (t - savrulma) / (1 - savrulma);
            uzanma = 1 - k * k;       // geri çekilir
            dalgaG = 0.35f * k;
        }
        // About four segments per unit of drawn length, never fewer than eight.
        int n = Math.max(8, (int)(boy * 4 * uzanma));
        double L = boy * uzanma;
        ps.m_85836_(); ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
        Matrix4f mx = ps.m_85850_().m_252922_();
        // Starting onceki at the hand makes the first segment begin exactly there.
        Vec3 onceki = el;
        for (int i = 1; i <= n; i++) {
            float s = (float) i / n;
            double d = L * s;
            // uca doğru büyüyen, zamanla ilerleyen dalga
            float faz = s * 9f - zaman * 0.9f;
            double genlik = dalgaG * s * (1 - s * 0.3);
            // Side sway and vertical sway grow toward the tip, and a sag term peaks mid-length and
            // lessens as the whip extends.
            Vec3 p = el.m_82549_(T.m_82490_(d))
                    .m_82549_(yan.m_82490_(Math.sin(faz) * genlik))   // yan salınım
                    .m_82549_(dik.m_82490_(Math.cos(faz * 0.7f) * genlik * 0.6
                            - Math.sin(s * Math.PI) * 0.15 * (1 - uzanma * 0.5))); // sarkma
            float w = 0.055f * (1 - 0.55f * s) + 0.012f; // ele yakın kalın, uç ince
            // her üç parçada bir koyu bant
            float bant = (i % 3 == 0) ? 0.82f : 1f;
            tup(vc, mx, onceki, p, yan, dik, w, w, 0.86f * bant, 0.72f * bant, 0.45f * bant);
            onceki = p;
        }
        // Crack sparks run from t = 0.18 to 0.34, growing outward from the tip as k goes 0 to 1.
        if (t >= savrulma - 0.04f && t < savrulma + 0.12f) { // savrulma sonunda uçta şaklama kıvılcımları
            float k = (t - savrulma + 0.04f) / 0.16f;
            for (int i = 0; i < 6; i++) {
                double a = i * Math.PI / 3;
                Vec3 o = yan.m_82490_(Math.cos(a)).m_82549_(dik.m_82490_(Math.sin(a))).m_82490_(0.15 + 0.4 * k);
                tup(vc, mx, onceki, onceki.m_82549_(o), T, o.m_82541_().m_82537_(T), 0.02f, 0.005f, 1f, 0.9f, 0.65f);
            }
        }
        // Hedefe bağlıyken kırbaç hedefi iki halkayla sarar
        if (hedefE != null && t >= savrulma) {
            // Wrap rings draw in over 0.15 of progress after the swing.
            float k = Math.min(1, (t - savrulma) / 0.15f);
            double r = hedefE.m_20205_() * 0.65 + 0.05;
            Vec3 mrk = hedefE.m_20318_(pt);
            for (int h = 0; h < 2; h++) {
                double y = hedefE.m_20206_() * (0.4 + h * 0.25);
                int parca = 16;
                Vec3 on = null;
                // Only the first parca * k segments are drawn, so each ring closes as k reaches 1.
                for (int i = 0; i <= (int)(parca * k); i++) {
                    double a = i * Math.PI * 2 / parca + h * 0.8;
                    // Each step rises 0.01, making the wrap a shallow spiral.
                    Vec3 p = mrk.m_82520_(Math.cos(a) * r, y + i * 0.01, Math.sin(a) * r);
                    if (on != null) tup(vc, mx, on, p, new Vec3(0,1,0), new Vec3(Math.cos(a),0,Math.sin(a)), 0.04f, 0.04f, 0.8f, 0.66f, 0.4f);
                    on = p;
                }
            }
        }
        ps.m_85849_();
    }

    /**
     * Writes the box as six faces of four vertices each, in the order bottom, top, and the four
     * sides; colour and alpha are the same on every vertex.
     */
    private static void kutu(VertexConsumer vc, Matrix4f m, AABB k, float r, float g, float b, float a) {
        float x = (float) k.f_82288_, y = (float) k.f_82289_, z = (float) k.f_82290_;
        float X = (float) k.f_82291_, Y = (float) k.f_82292_, Z = (float) k.f_82293_;
        float[][] yuzler = {
                {x, y, z, X, y, z, X, y, Z, x, y, Z}, {x, Y, z, x, Y, Z, X, Y, Z, X, Y, z},
                {x, y, z, x, Y, z, X, Y, z, X, y, z}, {x, y, Z, X, y, Z, X, Y, Z, x, Y, Z},
                {x, y, z, x, y, Z, x, Y, Z, x, Y, z}, {X, y, z, X, Y, z, X, Y, Z, X, y, Z}};
        for (float[] f : yuzler)
            for (int i = 0; i < 12; i += 3)
                vc.m_252986_(m, f[i], f[i + 1], f[i + 2]).m_85950_(r, g, b, a).m_5752_();
    }

}
