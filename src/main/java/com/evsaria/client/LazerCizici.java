/*
 * Shows a laser for every player id marked active through durumAyarla. Each client tick spawns
 * sparks at the laser's hit point and at the hand. Each AFTER_PARTICLES render stage draws three
 * layered strips from hand to target, plus camera-facing squares at both ends. Both paths find the
 * target with MucitYetenekleri.lazerHedefi at range 48 and the hand with elKonumu. The aktifler
 * set is shared state and is cleared whenever no level is loaded. The avuç fields are written by
 * fpsAvucAyarla and read by elKonumu, which uses them only within 200 ms of the last write.
 */
package com.evsaria.client;

import com.evsaria.Guvenli;
import com.evsaria.MucitYetenekleri;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Mucit'in lazerinin görselliğini yönetir:
 * <ul>
 *   <li>Lazeri aktif oyuncular için her tick isabet noktasında ve elde
 *       parçacık basar.</li>
 *   <li>Dünyada elden hedefe uzanan parlak şeritler ve hem elde hem
 *       isabette kameraya bakan (billboard) dörtgenler çizer.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "evsaria", value = Dist.CLIENT)
public class LazerCizici {

    /** Şu an lazer atışında olan oyuncu id'leri. */
    private static final Set<Integer> aktifler = new HashSet<>();

    /**
     * Cyan dust of size 1.0, spawned once per tick at the hit point with zero velocity.
     */
    private static final DustParticleOptions MAVI =
            new DustParticleOptions(new Vector3f(0.30F, 0.90F, 1.0F), 1.0F);

    // Birinci şahıs avuç konumu (kameraya göre); elKonumu okur.
    private static volatile float avucX;
    private static volatile float avucY;
    private static volatile float avucZ;
    /**
     * Clock time of the last fpsAvucAyarla call; elKonumu compares it with the same clock to
     * decide whether the avuç values are fresh enough to use.
     */
    private static volatile long avucZaman;

    /**
     * The key is the numeric entity id, the same one aktifMi checks and the tick and render loops
     * resolve through the level; because this is a set, repeated calls with the same flag change
     * nothing.
     */
    public static void durumAyarla(int oyuncuId, boolean aktif) {
        if (aktif) aktifler.add(oyuncuId);
        else aktifler.remove(oyuncuId);
    }

    /** Bu oyuncunun lazeri aktif mi? */
    public static boolean aktifMi(Player oyuncu) {
        // A null player counts as inactive rather than throwing.
        return oyuncu != null && aktifler.contains(oyuncu.m_19879_());
    }

    /** Birinci şahıs avuç konumunu (kameraya göre) ve kayıt zamanını saklar. */
    public static void fpsAvucAyarla(float x, float y, float z) {
        avucX = x;
        avucY = y;
        avucZ = z;
        avucZaman = Util.m_137550_();
    }

    /**
     * Elin yaklaşık dünya konumu: 1. şahısta son 200 ms içinde kaydedilen avuç
     * konumu, yoksa sabit bir kamera ofseti; aksi halde omuzdan bakış yönünde ileri.
     */
    public static Vec3 elKonumu(Player oyuncu, float pt) {
        Minecraft mc = Minecraft.m_91087_();
        // Local player in first person with a recent record: avucX moves along the negated left
        // axis (to the right), avucY along up, and avucZ along the negated forward axis. For
        // example, (0.3, -0.2, -0.8) puts the hand 0.3 right, 0.2 down and 0.8 ahead of the
        // camera.
        if (oyuncu == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()
                && Util.m_137550_() - avucZaman < 200L) {
            Camera kamera = mc.f_91063_.m_109153_();
            Vector3f ileri = kamera.m_253058_();
            Vector3f sol = kamera.m_252775_();
            Vector3f ust = kamera.m_253028_();
            return kamera.m_90583_()
                    .m_82520_(-sol.x() * avucX, -sol.y() * avucX, -sol.z() * avucX)
                    .m_82520_(ust.x() * avucY, ust.y() * avucY, ust.z() * avucY)
                    .m_82520_(-ileri.x() * avucZ, -ileri.y() * avucZ, -ileri.z() * avucZ);
        }
        // Same view but no record in the last 200 ms: a fixed point 0.75 ahead of the camera, 0.20
        // to the right and 0.16 down.
        if (oyuncu == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) {
            Camera kamera = mc.f_91063_.m_109153_();
            Vector3f ileri = kamera.m_253058_();
            Vector3f sol = kamera.m_252775_();
            Vector3f ust = kamera.m_253028_();
            return kamera.m_90583_()
                    .m_82520_(ileri.x() * 0.75, ileri.y() * 0.75, ileri.z() * 0.75)
                    .m_82520_(-sol.x() * 0.20, -sol.y() * 0.20, -sol.z() * 0.20)
                    .m_82520_(-ust.x() * 0.16, -ust.y() * 0.16, -ust.z() * 0.16);
        }
        // Other players, or third person: body yaw is interpolated by the partial tick and
        // converted from degrees to radians (π/180). sag is the horizontal unit vector (-cos, 0,
        // -sin), so a yaw of 0 gives (-1, 0, 0).
        float govde = Mth.m_14189_(pt, oyuncu.f_20884_, oyuncu.f_20883_)
                * 0.017453292F;
        Vec3 sag = new Vec3(-Mth.m_14089_(govde), 0.0, -Mth.m_14031_(govde));
        // The shoulder sits 1.05 above the interpolated position when m_6047_ is true, otherwise
        // 1.30. It is then shifted 0.31 sideways, and the result is pushed 0.72 along the view
        // vector.
        double omuzYuksekligi = oyuncu.m_6047_() ? 1.05 : 1.30;
        Vec3 omuz = oyuncu.m_20318_(pt).m_82520_(0.0, omuzYuksekligi, 0.0).m_82549_(sag.m_82490_(0.31));
        return omuz.m_82549_(oyuncu.m_20252_(pt).m_82490_(0.72));
    }

    /* --- Lazer aktifken her tick kıvılcım parçacıkları --- */
    @SubscribeEvent
    public static void istemciTick(TickEvent.ClientTickEvent event) {
        // The tick body runs through Guvenli.calistir, with a label and the local player.
        Guvenli.calistir("Lazer kıvılcımları", Minecraft.m_91087_().f_91074_, () -> istemciTickIc(event));
    }

    private static void istemciTickIc(TickEvent.ClientTickEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel seviye = mc.f_91073_;
        // This is checked before the phase, so with no level the ids are dropped on both phases
        // and none carry over into the next world.
        if (seviye == null) {
            aktifler.clear();
            return;
        }
        // Only the END phase spawns particles, giving one burst per tick instead of two.
        if (event.phase != TickEvent.Phase.END) return;
        for (int id : aktifler) {
            // Ids that don't resolve to a player in this level are skipped but stay in the set.
            if (!(seviye.m_6815_(id) instanceof Player oyuncu)) continue;
            HitResult vurus = MucitYetenekleri.lazerHedefi(oyuncu, seviye, 48.0);
            Vec3 son = vurus.m_82450_();
            // Three sparks, each with random horizontal velocity in ±0.2 and upward velocity from
            // 0 to 0.3.
            for (int i = 0; i < 3; i++) {
                seviye.m_7106_(ParticleTypes.f_175830_, son.f_82479_, son.f_82480_, son.f_82481_,
                        (Math.random() - 0.5) * 0.4, Math.random() * 0.3, (Math.random() - 0.5) * 0.4);
            }
            seviye.m_7106_(MAVI, son.f_82479_, son.f_82480_, son.f_82481_, 0.0, 0.0, 0.0);
            // On block hits, an extra particle appears every other tick, chosen by the parity of
            // the player's tick count.
            if (vurus.m_6662_() == HitResult.Type.BLOCK && oyuncu.f_19797_ % 2 == 0) {
                seviye.m_7106_(ParticleTypes.f_123756_, son.f_82479_, son.f_82480_, son.f_82481_, 0.0, 0.0, 0.0);
            }

            // Elde de bir kıvılcım.
            Vec3 el = elKonumu(oyuncu, 1.0F);
            // elKonumu gets a partial tick of 1.0, so the hand spark uses current-tick positions,
            // not interpolated ones.
            seviye.m_7106_(ParticleTypes.f_175830_, el.f_82479_, el.f_82480_, el.f_82481_, 0.0, 0.0, 0.0);
        }
    }

    /* --- Dünyada lazer şeritlerini çiz --- */
    @SubscribeEvent
    public static void dunyaCizimi(RenderLevelStageEvent event) {
        Guvenli.calistir("Lazer çizimi", Minecraft.m_91087_().f_91074_, () -> dunyaCizimiIc(event));
    }

    private static void dunyaCizimiIc(RenderLevelStageEvent event) {
        // Drawing happens once per frame, at the particle stage, and only when some laser is
        // active.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (aktifler.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;
        float pt = event.getPartialTick();
        Camera kamera = event.getCamera();
        Vec3 kam = kamera.m_90583_();

        PoseStack ps = event.getPoseStack();
        MultiBufferSource.BufferSource buf = mc.m_91269_().m_110104_();
        VertexConsumer vc = buf.m_6299_(RenderType.m_110502_());

        // The pose is pushed and then translated by the negated camera position, so vertices can
        // be given in world coordinates. The finally block pops the pose and flushes the buffer
        // even if a beam throws, keeping the pose stack balanced.
        ps.m_85836_();
        try {
            ps.m_85837_(-kam.f_82479_, -kam.f_82480_, -kam.f_82481_);
            Matrix4f m = ps.m_85850_().m_252922_();
            // Time is built from the local player's tick count plus the partial tick, so every
            // beam pulses in step.
            float zaman = mc.f_91074_.f_19797_ + pt;

            for (int id : aktifler) {
                Entity e = mc.f_91073_.m_6815_(id);
                if (!(e instanceof Player oyuncu)) continue;
                Vec3 a = elKonumu(oyuncu, pt);
                Vec3 b = MucitYetenekleri.lazerHedefi(oyuncu, mc.f_91073_, 48.0).m_82450_();
                // The pulse is 0.85 + 0.15·sin(1.3t) + 0.05·sin(4.7t), so it stays between 0.65
                // and 1.05. At t = 0 it is 0.85, making the outer strip's half-width 0.17.
                float puls = 0.85F + 0.15F * Mth.m_14031_(zaman * 1.3F) + 0.05F * Mth.m_14031_(zaman * 4.7F);
                // Strips are drawn from widest and faintest (alpha 0.3) to a fixed thin white core
                // of half-width 0.035, so the core is laid down last.
                serit(vc, m, a, b, kam, 0.20F * puls, 0.10F, 0.55F, 1.0F, 0.30F);
                serit(vc, m, a, b, kam, 0.10F * puls, 0.25F, 0.85F, 1.0F, 0.65F);
                serit(vc, m, a, b, kam, 0.035F, 0.90F, 1.0F, 1.0F, 1.0F);
                // A hand glow, a large pulsing glow at the hit point, and a fixed white core
                // square at the hit point.
                kare(vc, m, a, kamera, 0.16F * puls, 0.40F, 0.90F, 1.0F, 0.70F);
                kare(vc, m, b, kamera, 0.45F * puls, 0.20F, 0.70F, 1.0F, 0.50F);
                kare(vc, m, b, kamera, 0.18F, 1.0F, 1.0F, 1.0F, 0.90F);
            }
        } finally {
            ps.m_85849_();
            buf.m_109912_(RenderType.m_110502_());
        }
    }

    /** a'dan b'ye, bakışa dik yarı genişlikte iki yüzlü bir dörtgen ekler. */
    private static void serit(VertexConsumer vc, Matrix4f m, Vec3 a, Vec3 b, Vec3 kam,
                              float gen, float r, float g, float bl, float al) {
        Vec3 yon = b.m_82546_(a);
        Vec3 bakis = a.m_82549_(b).m_82490_(0.5).m_82546_(kam);
        // Crossing the beam direction with the vector from the camera to the beam's midpoint gives
        // a side vector perpendicular to both, so the strip faces the viewer.
        Vec3 yan = yon.m_82537_(bakis);
        if (yan.m_82556_() < 1.0e-6) return;   // ışın bakış yönüyle çakışık: dik vektör yok
        // After normalizing, the strip's full width is 2·gen, with p1..p4 going around a→b.
        yan = yan.m_82541_().m_82490_(gen);
        Vec3 p1 = a.m_82549_(yan), p2 = a.m_82546_(yan), p3 = b.m_82546_(yan), p4 = b.m_82549_(yan);
        dortgen(vc, m, p1, p2, p3, p4, r, g, bl, al);
    }

    /** Kameraya bakan (billboard) kare. */
    private static void kare(VertexConsumer vc, Matrix4f m, Vec3 c, Camera kamera, float boyut,
                             float r, float g, float b, float a) {
        // The corners sit at ±boyut along the camera's left and up axes, listed in order around
        // the square, so its side is 2·boyut.
        Vector3f sol = kamera.m_252775_();
        Vector3f ust = kamera.m_253028_();
        Vec3 s = new Vec3(sol.x(), sol.y(), sol.z()).m_82490_(boyut);
        Vec3 u = new Vec3(ust.x(), ust.y(), ust.z()).m_82490_(boyut);
        dortgen(vc, m, c.m_82549_(s).m_82549_(u), c.m_82546_(s).m_82549_(u), c.m_82546_(s).m_82546_(u), c.m_82549_(s).m_82546_(u), r, g, b, a);
    }

    private static void dortgen(VertexConsumer vc, Matrix4f m, Vec3 p1, Vec3 p2, Vec3 p3, Vec3 p4,
                                float r, float g, float b, float a) {
        // Each quad is emitted a second time with reversed vertex order so both windings are
        // present.
        for (Vec3[] q : new Vec3[][]{{p1, p2, p3, p4}, {p4, p3, p2, p1}}) {
            for (Vec3 p : q) {
                // Each vertex carries only a position and a colour; the position goes through m,
                // which already holds the camera offset.
                vc.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_).m_85950_(r, g, b, a).m_5752_();
            }
        }
    }
}
