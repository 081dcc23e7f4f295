// Stand-in for the host: ray tests for projectiles (first block, nearest entity on a segment).
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    private ProjectileUtil() {}

    public static HitResult m_278158_(Entity e, Predicate<Entity> suzgec) { // getHitResultOnMoveVector
        Level l = e.m_9236_();
        Vec3 h = e.m_20184_(), bas = e.m_20182_(), son = bas.m_82549_(h);
        HitResult blok = l.m_45547_(new ClipContext(bas, son, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e));
        if (blok.m_6662_() != HitResult.Type.MISS) son = blok.m_82450_();
        EntityHitResult v = m_37304_(l, e, bas, son, e.m_20191_().m_82369_(h).m_82400_(1.0), suzgec);
        return v != null ? v : blok;
    }

    public static EntityHitResult m_37304_(Level l, Entity mermi, Vec3 bas, Vec3 son, AABB alan, Predicate<Entity> suzgec) {
        return enYakin(l, mermi, bas, son, alan, suzgec, Double.MAX_VALUE, 0.3);
    }

    public static EntityHitResult m_37287_(Entity atan, Vec3 bas, Vec3 son, AABB alan, Predicate<Entity> suzgec, double enFazlaKare) {
        // Unlike Minecraft, which grows each box by the entity's pick radius and skips the
        // shooter's own vehicle, no box is grown here and no vehicle is checked.
        return enYakin(atan.m_9236_(), atan, bas, son, alan, suzgec, enFazlaKare, 0.0);
    }

    private static EntityHitResult enYakin(Level l, Entity haric, Vec3 bas, Vec3 son, AABB alan, Predicate<Entity> suzgec,
            double enFazlaKare, double pay) {
        EntityHitResult sonuc = null;
        double enIyi = enFazlaKare;
        for (Entity e : l.m_6249_(haric, alan, suzgec)) {
            AABB kutu = e.m_20191_().m_82400_(pay);
            Vec3 nokta = kutu.m_82371_(bas, son).orElse(null); // the start itself when inside
            if (nokta == null) continue;
            double d = bas.m_82557_(nokta);
            if (d < enIyi || (sonuc == null && d == 0)) {
                enIyi = d;
                sonuc = new EntityHitResult(e, nokta);
            }
        }
        return sonuc;
    }
}
