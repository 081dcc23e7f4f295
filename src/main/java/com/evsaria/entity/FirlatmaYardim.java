package com.evsaria.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Fırlatılan mermiler için yön ve konum yardımcıları.
 */
public final class FirlatmaYardim {
    private FirlatmaYardim() {
    }

    /**
     * Hız yönünü, yüzeye içe doğru bileşeni en az {@code minSin} olacak şekilde düzeltir;
     * yüzeye çok sığ gelen yönler yüzeye doğru dikleştirilir.
     */
    public static Vec3 saplanmaYonu(Vec3 hiz, Direction yuz, double minSin) {
        Vec3 n = Vec3.m_82528_(yuz.m_122436_()); // dışa bakan birim normal
        // A near-zero speed is treated as hitting straight into the surface.
        Vec3 d = hiz.m_82556_() < 1.0e-6 ? n.m_82548_() : hiz.m_82541_();
        // The value is about 1 for a head-on hit and about 0 for a grazing one.
        double ic = -d.m_82526_(n); // hızın içe bakan normal bileşeni (düz darbede ≈1)
        if (ic >= minSin) {
            return d; // zaten yeterince dik giriyor — dokunma
        }
        // Adding n*ic cancels the normal part of d, leaving only the part along the surface.
        Vec3 teget = d.m_82549_(n.m_82490_(ic)); // yüzeye projeksiyonlu teğet
        if (teget.m_82556_() < 1.0e-6) {
            return n.m_82548_(); // teğet yok — doğrudan yüzeyin içine
        }
        // For example, minSin 0.5 gives cos ≈ 0.866, so the result enters at 30° to the surface.
        // minSin ≥ 1 gives cos 0, which means straight in.
        double cos = Math.sqrt(Math.max(0.0, 1.0 - minSin * minSin));
        return teget.m_82541_().m_82490_(cos).m_82549_(n.m_82490_(-minSin)).m_82541_();
    }

    /** Dünya yönünden yaw açısı (derece). */
    public static float yaw(Vec3 d) {
        // Yaw 0 points along +z and yaw 90 along +x.
        return (float) Math.toDegrees(Math.atan2(d.f_82479_, d.f_82481_));
    }

    /** Dünya yönünden pitch açısı (derece); y bileşeni [-1, 1] aralığına kırpılır. */
    public static float pitch(Vec3 d) {
        // Rounding can push y just past ±1, and asin would then return NaN.
        return (float) Math.toDegrees(Math.asin(Math.max(-1.0, Math.min(1.0, d.f_82480_))));
    }

    /** {@link #yaw}/{@link #pitch}'in tersi: açılardan dünya yönü. */
    public static Vec3 yon(float yawD, float pitchD) {
        double y = Math.toRadians(yawD);
        double p = Math.toRadians(pitchD);
        // For example, yaw 90 and pitch 0 give (1, 0, 0).
        return new Vec3(Math.sin(y) * Math.cos(p), Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /**
     * Yalnızca istemcide: mermiyi çarpma noktasının hareket yönünde biraz gerisine koyar
     * ve hızını neredeyse sıfırlar.
     */
    public static void istemciDurdur(Projectile p, BlockHitResult s) {
        if (!p.m_9236_().f_46443_) return;
        Vec3 h = p.m_20184_();
        // The projectile is backed off 0.05 along its motion. With no motion it stays at the
        // impact point.
        Vec3 yer = s.m_82450_().m_82546_(h.m_82556_() > 1.0e-6 ? h.m_82541_().m_82490_(0.05) : Vec3.f_82478_);
        p.m_6034_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
        // The direction is kept while the speed is scaled down. A speed of 2 becomes 0.002.
        p.m_20256_(h.m_82490_(0.001));
    }

    /**
     * Konum yüklüyse ve oradaki bloğun çarpışma şekli boşsa true döner.
     */
    public static boolean blokGitti(Level l, BlockPos bp) {
        // A position that is not loaded always counts as not gone.
        return bp != null && l.m_46749_(bp) && l.m_8055_(bp).m_60812_(l, bp).m_83281_();
    }

    /**
     * Mermiyi oyuncunun tuttuğu elin hizasından başlatır; göz ile el noktası arasında bir blok
     * varsa mermi gözün hemen önüne yerleştirilir.
     */
    public static void eldenCikar(Projectile mermi, Player p, InteractionHand el) {
        HumanoidArm kol = el == InteractionHand.MAIN_HAND ? p.m_5737_() : p.m_5737_().m_20828_();
        double yan = kol == HumanoidArm.RIGHT ? -1.0 : 1.0;
        float yawR = (float) Math.toRadians(p.m_146908_());
        // This horizontal vector is perpendicular to the facing. It is scaled to 0.32 toward the
        // holding arm.
        Vec3 sag = new Vec3(Math.cos(yawR), 0.0, Math.sin(yawR)).m_82490_(yan * 0.32);
        Vec3 goz = p.m_146892_();
        // The start point is 0.28 below the eye and 0.25 forward.
        Vec3 hedef = goz.m_82549_(sag).m_82520_(0.0, -0.28, 0.0).m_82549_(p.m_20154_().m_82490_(0.25));
        HitResult hr = p.m_9236_().m_45547_(new ClipContext(goz, hedef, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
        Vec3 yer = hr.m_6662_() == HitResult.Type.MISS
                ? hedef
                : goz.m_82549_(p.m_20154_().m_82490_(0.1)).m_82520_(0.0, -0.1, 0.0);
        mermi.m_6034_(yer.f_82479_, yer.f_82480_, yer.f_82481_);
        mermi.f_19854_ = yer.f_82479_;
        mermi.f_19855_ = yer.f_82480_;
        mermi.f_19856_ = yer.f_82481_;
    }
}
