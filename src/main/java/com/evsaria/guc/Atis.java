/*
 * Hitscan shooting helpers for a server player. namlu gives a muzzle point and sapma adds random
 * spread to a direction. ates first walks blocks along the ray, breaking fragile ones and piercing
 * up to a limit, to find where the shot stops. It then searches for living entities only up to
 * that point. gorur is a separate line-of-sight test.
 */
package com.evsaria.guc;

import com.evsaria.Ayarlar;
import com.evsaria.Gorsel;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Anlık isabetli (mermi entity'si kurmayan) atış hesapları.
 */
public final class Atis {
    private Atis() {}

    /**
     * hedef is null when no entity was hit, and nokta is then where the shot stopped.
     */
    public record Sonuc(LivingEntity hedef, Vec3 nokta, boolean kafa) {}

    /** Namlu ucu: göz hizasının önü, sağı ve biraz altı. */
    public static Vec3 namlu(ServerPlayer p) {
        Vec3 b = p.m_20154_();
        // The right vector is the look vector turned 90° in the horizontal plane. Looking straight
        // up or down makes it near zero, so it becomes the zero vector instead of being
        // normalized.
        Vec3 sag = new Vec3(-b.f_82481_, 0.0, b.f_82479_);
        sag = sag.m_82556_() < 0.0001 ? Vec3.f_82478_ : sag.m_82541_();
        return p.m_146892_().m_82549_(b.m_82490_(0.8))
                .m_82549_(sag.m_82490_(0.32)).m_82520_(0.0, -0.22, 0.0);
    }

    public static Vec3 sapma(ServerLevel l, Vec3 yon, double derece) {
        // Adds a random offset to each axis, scaled by the angle in radians, then renormalizes;
        // for example, 2 degrees gives a scale of about 0.035. A zero or negative spread returns
        // the direction unchanged.
        if (derece <= 0) return yon;
        double r = Math.toRadians(derece);
        return yon.m_82520_(l.f_46441_.m_188583_() * r, l.f_46441_.m_188583_() * r,
                l.f_46441_.m_188583_() * r).m_82541_();
    }

    /**
     * Tek atış:
     * 1) yoldaki kırılgan bloklar (cam vb.) Yikim izin verirse kırılır,
     * 2) diğer bloklardan en fazla {@code delme} kadarı delinip geçilir,
     * 3) yol üzerindeki ilk uygun canlıya hasar verilir ve iz çizilir.
     */
    public static Sonuc ates(ServerPlayer p, Vec3 bas, Vec3 yon, double menzil,
                              float hasar, int delme, float kafaCarpan, int izRenk) {
        ServerLevel l = p.m_284548_();
        Vec3 son = bas.m_82549_(yon.m_82490_(menzil));
        Vec3 dur = son;
        Vec3 cur = p.m_146892_();
        BlockHitResult blok = null;
        int gecilen = 0;
        // At most 12 block hits are processed. If none of them stops the shot, dur stays at full
        // range and no block is recorded.
        for (int dongu = 0; dongu < 12; dongu++) {
            BlockHitResult b = l.m_45547_(new ClipContext(cur, son,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, p));
            if (b.m_6662_() == HitResult.Type.MISS) break;
            BlockPos bp = b.m_82425_();
            BlockState bs = l.m_8055_(bp);
            boolean kirilgan = bs.m_204336_(BlockTags.f_13035_) ||
                    bs.m_60827_() == SoundType.f_56744_;
            // Fragile blocks (a block tag or a glass sound type) are destroyed if Yikim allows it.
            // The ray then resumes 0.05 past the hit point, and such blocks do not count toward
            // delme.
            if (kirilgan && Yikim.kirilir(l, bp, bs, p, 6f)) {
                l.m_46953_(bp, false, p);
                cur = b.m_82450_().m_82549_(yon.m_82490_(0.05));
                continue;
            }
            // With delme 0, the first solid block ends the shot; with delme 2, the third one does.
            if (gecilen >= delme) { dur = b.m_82450_(); blok = b; break; }
            // Bloğu delip öbür yanından devam et.
            gecilen++;
            l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                    b.m_82450_().f_82479_, b.m_82450_().f_82480_, b.m_82450_().f_82481_,
                    8, .1, .1, .1, .1);
            // Steps 0.01 into the block, then moves in 0.1 steps until it leaves that block
            // position, giving up after 40 steps. The next ray therefore starts behind the pierced
            // block.
            Vec3 ic = b.m_82450_().m_82549_(yon.m_82490_(.01)); int k = 0;
            while (k++ < 40 && BlockPos.m_274446_(ic).equals(bp)) ic = ic.m_82549_(yon.m_82490_(.1));
            cur = ic;
        }

        // Entities are searched only between bas and the stop point, so nothing behind a stopping
        // block is hit. The search box is widened by 1, and the filter excludes the shooter,
        // spectators and anything Gucler.etkilenir rejects.
        EntityHitResult eh = ProjectileUtil.m_37287_(p, bas, dur,
                new AABB(bas, dur).m_82400_(1.0),
                e -> e instanceof LivingEntity && e != p && !e.m_5833_() &&
                        Gucler.etkilenir(e, p),
                bas.m_82557_(dur));
        Vec3 n = bas;
        l.m_8767_(ParticleTypes.f_123762_, n.f_82479_, n.f_82480_, n.f_82481_,
                3, .03, .03, .03, .01);
        l.m_8767_(ParticleTypes.f_175834_, n.f_82479_, n.f_82480_, n.f_82481_,
                2, .02, .02, .02, .01);
        if (eh != null && eh.m_82443_() instanceof LivingEntity hedef) {
            Vec3 v = eh.m_82450_();
            // A hit no more than 0.28 below the target's eye height, or anywhere above it, counts
            // as a head hit and multiplies damage by kafaCarpan.
            boolean kafa = v.f_82480_ >= hedef.m_20188_() - .28;
            float h = hasar * (kafa ? kafaCarpan : 1f);
            if (h > 0) {
                // Hasar bekleme süresi sıfırlanır ki ardışık atışlar da işlesin.
                hedef.f_19802_ = 0;
                hedef.m_6469_(p.m_269291_().m_269390_(p, p), Ayarlar.hasar(h));
            }
            l.m_8767_(kafa ? ParticleTypes.f_123797_ : ParticleTypes.f_123798_,
                    v.f_82479_, v.f_82480_, v.f_82481_, kafa ? 12 : 4, .15, .15, .15, .2);
            Gorsel.iz(l, n, v, 3, izRenk);
            return new Sonuc(hedef, v, kafa);
        }
        // When no entity is hit, impact particles appear only if a block stopped the shot; the
        // trail is drawn to the stop point either way.
        if (blok != null) {
            Vec3 v = blok.m_82450_();
            BlockState bs = l.m_8055_(blok.m_82425_());
            if (!bs.m_60795_()) l.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, bs),
                    v.f_82479_, v.f_82480_, v.f_82481_, 6, .05, .05, .05, .08);
            l.m_8767_(ParticleTypes.f_123762_, v.f_82479_, v.f_82480_, v.f_82481_,
                    2, .03, .03, .03, .01);
        }
        Gorsel.iz(l, n, dur, 3, izRenk);
        return new Sonuc(null, dur, false);
    }

    public static boolean gorur(ServerLevel l, Vec3 a, Entity e) {
        // Tests line of sight to a point at 60% of the entity's height and returns true only when
        // no colliding block lies in between.
        Vec3 b = e.m_20182_().m_82520_(0, e.m_20206_() * .6, 0);
        return l.m_45547_(new ClipContext(a, b, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, e)).m_6662_() == HitResult.Type.MISS;
    }
}
