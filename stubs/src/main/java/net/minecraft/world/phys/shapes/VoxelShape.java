// Stand-in for the host: a block's shape as a few boxes in block-local coordinates (0..1).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
    final List<AABB> kutular;

    VoxelShape(List<AABB> kutular) { this.kutular = kutular; }

    public boolean m_83281_() { return kutular.isEmpty(); } // isEmpty
    public double m_83297_(Direction.Axis eksen) { // max
        double m = Double.NEGATIVE_INFINITY;
        for (AABB k : kutular) m = Math.max(m, eksen == Direction.Axis.X ? k.f_82291_ : eksen == Direction.Axis.Y ? k.f_82292_ : k.f_82293_);
        return m;
    }
    public List<AABB> m_83299_() { return kutular; } // toAabbs

    /**
     * A zero-length segment is not rejected here; Minecraft returns null for it.
     */
    public BlockHitResult m_83220_(Vec3 a, Vec3 b, BlockPos poz) { // clip: nearest box of this shape placed at poz
        BlockHitResult en = null;
        double enMesafe = Double.MAX_VALUE;
        Vec3 d = b.m_82546_(a);
        for (AABB k : kutular) {
            AABB kutu = k.m_82386_(poz.m_123341_(), poz.m_123342_(), poz.m_123343_());
            Vec3 v = kutu.m_82371_(a, b).orElse(null);
            if (v == null || v.m_82557_(a) >= enMesafe) continue;
            enMesafe = v.m_82557_(a);
            en = new BlockHitResult(v, yuz(kutu, v, d), poz, v.equals(a));
        }
        return en;
    }

    private static Direction yuz(AABB k, Vec3 v, Vec3 d) { // the face the ray entered through
        double e = 1.0E-7;
        if (d.f_82479_ > 0 && Math.abs(v.f_82479_ - k.f_82288_) < e) return Direction.WEST;
        if (d.f_82479_ < 0 && Math.abs(v.f_82479_ - k.f_82291_) < e) return Direction.EAST;
        if (d.f_82480_ > 0 && Math.abs(v.f_82480_ - k.f_82289_) < e) return Direction.DOWN;
        if (d.f_82480_ < 0 && Math.abs(v.f_82480_ - k.f_82292_) < e) return Direction.UP;
        if (d.f_82481_ > 0 && Math.abs(v.f_82481_ - k.f_82290_) < e) return Direction.NORTH;
        if (d.f_82481_ < 0 && Math.abs(v.f_82481_ - k.f_82293_) < e) return Direction.SOUTH;
        // For a start inside, Minecraft gives the face opposite the ray's main direction, so a ray
        // heading east reports WEST, not UP.
        return d.f_82480_ <= 0 ? Direction.UP : Direction.DOWN; // started inside
    }
}
