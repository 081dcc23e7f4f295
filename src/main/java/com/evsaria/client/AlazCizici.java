/*
 * Tracks a beam mode and start time for each entity id and draws the matching world-space beams
 * once per frame after particles. durum writes the state and, for modes 1 and 3, starts an
 * AlazSesi; mod and sure let AlazGozLayer read it. On each AFTER_PARTICLES stage, ciz drops ids
 * that no longer resolve to players and sends modes 1, 2 and 3 to gözIsini, şarj and ulti. Those
 * three build tubes, rings and spheres through boru, halka and kure, which all emit vertices
 * through nokta. The static kamera field must be set by ciz before any nokta call, because every
 * vertex is written relative to it.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

/**
 * Güneş Tacı — alazın DÜNYADAKİ hali: gözlerden çıkan ışınlar.
 * <p>
 * Her oyuncunun alaz durumu {@link #durum} ile tutulur; ışın, şarj ve ulti parçacıklardan
 * sonra dünya geometrisi olarak çizilir.
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public final class AlazCizici {
    /**
     * Holds only static members and is never instantiated.
     */
    private AlazCizici() {
    }

    /**
     * Mode byte plus the Util clock reading taken when durum stored it; dividing the difference by
     * 1000 gives seconds.
     */
    private record Durum(byte mod, long başlangıç) {
    }

    /**
     * One entry per entity id; having no entry is treated as mode 0 by every reader.
     */
    private static final Map<Integer, Durum> durumlar = new HashMap<>();

    /**
     * Bir varlığın alaz modunu ayarlar; mod 0 iptal.
     */
    public static void durum(int entityId, byte mod) {
        Minecraft mc = Minecraft.m_91087_();
        // Removing the entry makes mod return 0 and sure return 0 for this entity.
        if (mod == 0) {
            durumlar.remove(entityId);
            return;
        }
        // Replaces any earlier entry, so repeating the same mode restarts its timer and opening
        // ramp.
        durumlar.put(entityId, new Durum(mod, Util.m_137550_()));

        // Alaz SESİ: ışın ve ultide oyuncuya bağlı ses başlar.
        if ((mod == 1 || mod == 3) && mc.f_91073_ != null
                && (mc.f_91073_.m_6815_(entityId) instanceof Player taker)) {
            // A new AlazSesi is handed to the sound manager on every such call.
            mc.m_91106_().m_120367_(new AlazSesi(taker, mod));
        }
    }

    /**
     * Alaz modu + süresi — AlazGozLayer gözleri ışıtırken okur.
     */
    public static byte mod(Entity oyuncu) {
        // An unknown id yields mode 0.
        Durum d = durumlar.get(oyuncu.m_19879_());
        return d == null ? 0 : d.mod();
    }

    public static float sure(Entity oyuncu) {
        Durum d = durumlar.get(oyuncu.m_19879_());
        // Elapsed seconds since the mode was set; a mode stored 750 ms ago gives 0.75.
        return d == null ? 0f : (Util.m_137550_() - d.başlangıç()) / 1000f;
    }

    /**
     * Işığın dünyada çıktığı nokta (iki göz için aynı nokta döner). Birinci şahısta
     * gözün hemen önünde, üçüncü şahısta başın önünde ve biraz yukarıda.
     */
    static Vec3[] gozler(Player taker, float pt) {
        Minecraft mc = Minecraft.m_91087_();
        Vec3 goz = taker.m_20299_(pt);
        Vec3 bak = taker.m_20252_(pt);
        // The cross product of the look vector with world up gives a sideways axis. Looking almost
        // straight up or down makes it nearly zero (squared length below 1e-4), so +X is used
        // instead of normalising a near-zero vector.
        Vec3 sağ = bak.m_82537_(new Vec3(0, 1, 0));
        sağ = sağ.m_82556_() < 1e-4 ? new Vec3(1, 0, 0) : sağ.m_82541_();
        // The cross of right with look gives the up axis of the view.
        Vec3 üst = sağ.m_82537_(bak).m_82541_();
        // First-person placement applies only to the local player when the camera-type check is
        // true.
        boolean birinci = taker == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_();
        // First person sits 0.50 forward and 0.16 up from the eye; other views sit 0.36 forward
        // and 0.42 up.
        Vec3 taş = birinci
                ? goz.m_82549_(bak.m_82490_(0.50)).m_82549_(üst.m_82490_(0.16))
                : goz.m_82549_(bak.m_82490_(0.36)).m_82549_(üst.m_82490_(0.42));
        // Both entries are the same point, so callers that loop over the array draw the same shape
        // twice at one spot.
        return new Vec3[]{taş, taş};
    }

    @SubscribeEvent
    public static void ciz(RenderLevelStageEvent event) {
        // Yarı saydam geometri; parçacıklardan sonra.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Without a level, all states are dropped, so ids from an earlier world cannot survive
        // into the next one.
        if (mc.f_91073_ == null) {
            durumlar.clear();
            return;
        }
        if (durumlar.isEmpty()) {
            return;
        }
        // Çizim korumalı çalıştırılır: bir hata render zincirini bozmasın.
        Guvenli.calistir("Alaz ışınları", mc.f_91074_, () -> {
            // Prunes ids whose entity is gone or is not a player, which keeps the map from growing
            // with stale entries.
            durumlar.keySet().removeIf(id -> !(mc.f_91073_.m_6815_(id) instanceof Player));

            Vec3 kam = event.getCamera().m_90583_();
            com.mojang.blaze3d.vertex.PoseStack ps = event.getPoseStack();
            float pt = event.getPartialTick();
            // The local player's tick count plus partial tick is the animation clock for every
            // beam, whichever player casts it.
            float zaman = mc.f_91074_.f_19797_ + pt;

            MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
            VertexConsumer vc = buf.m_6299_(RenderType.m_110502_()); // saydam ışın geometrisi
            // Must be set before drawing starts, because nokta subtracts it from every world
            // position.
            kamera = kam;
            try {
                // Vertices are written through the current pose matrix after the camera offset is
                // removed in nokta.
                org.joml.Matrix4f m = ps.m_85850_().m_252922_();
                for (Map.Entry<Integer, Durum> e : durumlar.entrySet()) {
                    Entity ent = mc.f_91073_.m_6815_(e.getKey());
                    if (!(ent instanceof Player taker)) {
                        continue; // oyuncu olmayan varlığa ışın çizilmesin
                    }
                    if (taker.m_20145_() && taker != mc.f_91074_) {
                        continue; // görünmez başka oyuncuların ışını gösterilmez
                    }
                    // Seconds since this entry's mode was set; this value drives the opening and
                    // closing ramps.
                    float sn = (Util.m_137550_() - e.getValue().başlangıç()) / 1000f;
                    // Any mode other than 1, 2 or 3 draws nothing.
                    switch (e.getValue().mod()) {
                        case 1 -> gözIsini(vc, m, taker, pt, zaman, sn);
                        case 2 -> şarj(vc, m, taker, pt, zaman, sn);
                        case 3 -> ulti(vc, m, taker, pt, zaman, sn);
                    }
                }
            } finally {
                // Ends the batch for this render type inside finally, so vertices already buffered
                // are submitted even if drawing throws.
                buf.m_109912_(RenderType.m_110502_());
            }
        });
    }

    private static void gözIsini(VertexConsumer vc, org.joml.Matrix4f m, Player taker,
                                 float pt, float zaman, float sn) {
        Minecraft mc = Minecraft.m_91087_();
        Vec3 goz = taker.m_20299_(pt);
        Vec3 bak = taker.m_20252_(pt);

        // Işın bloğa ya da canlıya çarpınca durur; yoksa 40 blokta biter.
        Vec3 son = goz.m_82549_(bak.m_82490_(40.0));
        // The ray from the eye stops at the first collider block and ignores fluids; the hit
        // location becomes the new end, which is the 40-block point on a miss.
        BlockHitResult blok = mc.f_91073_.m_45547_(new ClipContext(goz, son,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, taker));
        son = blok.m_82450_();
        // Searches only the already shortened segment, in a box grown by 1, for living entities
        // other than the caster; a hit shortens the beam again.
        EntityHitResult eh = ProjectileUtil.m_37287_(taker, goz, son,
                new AABB(goz, son).m_82400_(1.0),
                en -> en instanceof LivingEntity && !en.m_5833_() && en != taker,
                goz.m_82557_(son));
        if (eh != null) {
            son = eh.m_82450_();
        }

        // Açılış + titreşen kalınlık.
        float ac = Math.min(1f, sn / 0.12f);
        float titre = 0.85f + 0.15f * Mth.m_14031_(zaman * 3.1f) + 0.08f * Mth.m_14031_(zaman * 7.3f);
        Vec3 g = gozler(taker, pt)[0];
        // Dıştan içe üç katman: kalın turuncu, orta, beyaza yakın çekirdek.
        boru(vc, m, g, son, 0.10f * ac * titre, 1.0f, 0.5f, 0.1f, 0.45f);
        boru(vc, m, g, son, 0.055f * ac, 1.0f, 0.82f, 0.35f, 0.75f);
        boru(vc, m, g, son, 0.022f * ac, 1.0f, 0.98f, 0.85f, 1.0f);
        kure(vc, m, g, 0.09f * ac * titre, 1.0f, 0.85f, 0.45f, 0.9f); // çıkış parlaması
        // The impact glow is not scaled by ac, so it is full size from the first frame.
        kure(vc, m, son, 0.16f * titre, 1.0f, 0.6f, 0.15f, 0.6f); // çarpma parlaması
        kure(vc, m, son, 0.07f, 1.0f, 0.95f, 0.8f, 0.95f);
    }

    private static void şarj(VertexConsumer vc, org.joml.Matrix4f m, Player taker,
                             float pt, float zaman, float sn) {
        // Charge fraction reaches 1 at 1.5 s. At 0.75 s, t = 0.5, so the outer sphere radius is
        // 0.105 × titre and the short beam is 0.75 long.
        float t = Math.min(1f, sn / 1.5f);
        float titre = 0.9f + 0.1f * Mth.m_14031_(zaman * 4f);
        Vec3 bak = taker.m_20252_(pt);
        // gozler returns one point twice, so each shape here is drawn twice in the same place.
        for (Vec3 g : gozler(taker, pt)) {
            // Şarj dolarken küre büyür ve bakış yönündeki kısa ışın uzar.
            kure(vc, m, g, (0.04f + 0.13f * t) * titre, 1.0f, 0.55f + 0.3f * t, 0.15f + 0.5f * t, 0.5f + 0.4f * t);
            kure(vc, m, g, 0.02f + 0.05f * t, 1.0f, 1.0f, 0.9f, 1.0f);
            boru(vc, m, g, g.m_82549_(bak.m_82490_(0.30 + 0.9 * t)), 0.012f + 0.02f * t, 1.0f, 0.8f, 0.3f, 0.6f * t);
        }
    }

    private static void ulti(VertexConsumer vc, org.joml.Matrix4f m, Player taker,
                             float pt, float zaman, float sn) {
        Vec3 goz = taker.m_20299_(pt);
        Vec3 bak = taker.m_20252_(pt);
        Vec3[] gz = gozler(taker, pt);
        // The midpoint of the two entries, which equals either one since they match.
        Vec3 orta = gz[0].m_82549_(gz[1]).m_82490_(0.5);
        Vec3 bir = orta.m_82549_(bak.m_82490_(1.4)); // gözlerden gelen ışınların birleştiği küre
        // Fixed 48-block end with no block or entity test, unlike the eye beam.
        Vec3 son = goz.m_82549_(bak.m_82490_(48.0));
        float ac = Math.min(1f, sn / 0.25f);
        // Fade-out stays at 1 until 3.1 s and reaches 0 at 3.5 s; at sn = 3.3 it is 0.5.
        // Multiplied by the 0.25 s opening ramp, it scales every shape.
        float bitis = Math.max(0f, Math.min(1f, (3.5f - sn) / 0.4f));
        float k = ac * bitis;
        float titre = 0.9f + 0.08f * Mth.m_14031_(zaman * 2.7f) + 0.05f * Mth.m_14031_(zaman * 6.1f);
        // Toplanma küresine gözlerden giden kısa ışınlar
        for (Vec3 g : gz) {
            boru(vc, m, g, bir, 0.09f * k, 1.0f, 0.7f, 0.25f, 0.7f);
            kure(vc, m, g, 0.11f * k * titre, 1.0f, 0.9f, 0.6f, 0.9f);
        }
        // Ana ışın — dıştan içe dört katman
        boru(vc, m, bir, son, 1.35f * k * titre, 1.0f, 0.4f, 0.05f, 0.22f);
        boru(vc, m, bir, son, 0.90f * k * titre, 1.0f, 0.62f, 0.15f, 0.38f);
        boru(vc, m, bir, son, 0.50f * k, 1.0f, 0.85f, 0.35f, 0.65f);
        boru(vc, m, bir, son, 0.22f * k, 1.0f, 0.98f, 0.85f, 0.95f);
        kure(vc, m, bir, 0.55f * k * titre, 1.0f, 0.8f, 0.4f, 0.6f);
        // Akan halkalar çizginin üzerinde, sürekli ileri.
        Vec3 yön = son.m_82546_(bir).m_82541_();
        double uz = son.m_82554_(bir);
        for (int i = 0; i < 10; i++) {
            // Ten rings spaced 4.6 apart advance 0.9 per tick and wrap modulo the beam length.
            // buyu fades ring alpha from 0.55 near the start to 0.1 near the end.
            double d = (zaman * 0.9 + i * 4.6) % uz;
            float buyu = (float) (1.0 - d / uz);
            halka(vc, m, bir.m_82549_(yön.m_82490_(d)), yön, (1.5f + 0.4f * Mth.m_14031_(zaman * 0.5f + i)) * k, 0.12f * k, 1.0f, 0.75f, 0.3f, 0.45f * buyu + 0.1f);
        }
    }

    // ---- geometri yardımcıları -------------------------------------------------

    /**
     * a'dan b'ye çokgen kesitli boru (8 ya da 16 kenar).
     */
    private static void boru(VertexConsumer vc, org.joml.Matrix4f m, Vec3 a, Vec3 b,
                             float r, float cr, float cg, float cb, float al) {
        // Near-invisible tubes are skipped before any vector math.
        if (r <= 0.001f || al <= 0.01f) {
            return; // çok ince ya da neredeyse saydamsa çizme
        }
        Vec3 yön = b.m_82546_(a);
        // Coincident ends have no direction to normalise, so nothing is drawn.
        if (yön.m_82556_() < 1e-6) {
            return;
        }
        yön = yön.m_82541_();
        Vec3[] t = taban(yön);
        // Only wide tubes, such as the ulti outer layer at 1.35 × k, get 16 sides.
        int n = r > 0.30f ? 16 : 8; // kalın borularda daha çok kenar
        for (int i = 0; i < n; i++) {
            double a1 = (Math.PI * 2 * i) / n, a2 = (Math.PI * 2 * (i + 1)) / n;
            Vec3 o1 = t[0].m_82490_(Math.cos(a1) * r).m_82549_(t[1].m_82490_(Math.sin(a1) * r));
            Vec3 o2 = t[0].m_82490_(Math.cos(a2) * r).m_82549_(t[1].m_82490_(Math.sin(a2) * r));
            // Each side is one four-vertex strip from a to b; the ends are left open.
            nokta(vc, m, a.m_82549_(o1), cr, cg, cb, al);
            nokta(vc, m, a.m_82549_(o2), cr, cg, cb, al);
            nokta(vc, m, b.m_82549_(o2), cr, cg, cb, al);
            nokta(vc, m, b.m_82549_(o1), cr, cg, cb, al);
        }
    }

    /**
     * Yönüne dik düzlemde halka (bant).
     */
    private static void halka(VertexConsumer vc, org.joml.Matrix4f m, Vec3 c, Vec3 yon,
                              float r, float w, float cr, float cg, float cb, float al) {
        if (r <= 0.01f) {
            return;
        }
        Vec3[] t = taban(yon);
        int n = 24;
        for (int i = 0; i < n; i++) {
            double a1 = (Math.PI * 2 * i) / n, a2 = (Math.PI * 2 * (i + 1)) / n;
            Vec3 d1 = t[0].m_82490_(Math.cos(a1)).m_82549_(t[1].m_82490_(Math.sin(a1)));
            Vec3 d2 = t[0].m_82490_(Math.cos(a2)).m_82549_(t[1].m_82490_(Math.sin(a2)));
            // İki yarıçap arası şerit; iki yüzü de çizilir.
            nokta(vc, m, c.m_82549_(d1.m_82490_(r - w)), cr, cg, cb, al);
            nokta(vc, m, c.m_82549_(d2.m_82490_(r - w)), cr, cg, cb, al);
            nokta(vc, m, c.m_82549_(d2.m_82490_(r + w)), cr, cg, cb, al);
            nokta(vc, m, c.m_82549_(d1.m_82490_(r + w)), cr, cg, cb, al);
            nokta(vc, m, c.m_82549_(d1.m_82490_(r + w)), cr, cg, cb, al);
            nokta(vc, m, c.m_82549_(d2.m_82490_(r + w)), cr, cg, cb, al);
            nokta(vc, m, c.m_82549_(d2.m_82490_(r - w)), cr, cg, cb, al);
            nokta(vc, m, c.m_82549_(d1.m_82490_(r - w)), cr, cg, cb, al);
        }
    }

    /**
     * Enlem-boylam ızgaralı kürecik (parlama noktaları için).
     */
    private static void kure(VertexConsumer vc, org.joml.Matrix4f m, Vec3 c, float r,
                             float cr, float cg, float cb, float al) {
        if (r <= 0.001f) {
            return;
        }
        // Six latitude bands by ten longitude steps give 60 quads, or 240 vertices per sphere.
        int en = 6, boy = 10;
        for (int i = 0; i < en; i++) {
            // Latitude runs from −π/2 at the bottom pole to π/2 at the top.
            double t1 = Math.PI * i / en - Math.PI / 2, t2 = Math.PI * (i + 1) / en - Math.PI / 2;
            for (int j = 0; j < boy; j++) {
                double p1 = 2 * Math.PI * j / boy, p2 = 2 * Math.PI * (j + 1) / boy;
                nokta(vc, m, c.m_82549_(kureN(t1, p1, r)), cr, cg, cb, al);
                nokta(vc, m, c.m_82549_(kureN(t1, p2, r)), cr, cg, cb, al);
                nokta(vc, m, c.m_82549_(kureN(t2, p2, r)), cr, cg, cb, al);
                nokta(vc, m, c.m_82549_(kureN(t2, p1, r)), cr, cg, cb, al);
            }
        }
    }

    private static Vec3 kureN(double en, double boy, float r) {
        // Latitude sets the height and the ring radius; longitude sets the angle around the
        // vertical axis.
        return new Vec3(Math.cos(en) * Math.cos(boy) * r, Math.sin(en) * r, Math.cos(en) * Math.sin(boy) * r);
    }

    /**
     * Yön vektörüne dik ortonormal çerçeve.
     */
    private static Vec3[] taban(Vec3 yön) {
        // When the direction is nearly vertical (|y| > 0.9), X replaces up as the helper axis so
        // the cross product does not vanish.
        Vec3 yard = Math.abs(yön.f_82480_) > 0.9 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 a = yön.m_82537_(yard).m_82541_();
        // Both returned axes are unit length, perpendicular to the direction and to each other.
        Vec3 b = yön.m_82537_(a).m_82541_();
        return new Vec3[]{a, b};
    }

    /**
     * Shared by ciz and nokta; it keeps the last camera position between frames.
     */
    private static Vec3 kamera = Vec3.f_82478_;

    private static void nokta(VertexConsumer vc, org.joml.Matrix4f m, Vec3 p,
                              float r, float g, float b, float a) {
        // Dünya koordinatı kameraya göre göreli yazılır.
        vc.m_252986_(m, (float) (p.f_82479_ - kamera.f_82479_), (float) (p.f_82480_ - kamera.f_82480_), (float) (p.f_82481_ - kamera.f_82481_))
                .m_85950_(r, g, b, Math.min(1f, a)).m_5752_();
    }
}
