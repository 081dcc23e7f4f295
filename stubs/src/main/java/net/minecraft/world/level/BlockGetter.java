// Stand-in for the host: anything that holds blocks by position; rays are traced through it cell by cell.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public interface BlockGetter {
    BlockState m_8055_(BlockPos p); // getBlockState
    BlockEntity m_7702_(BlockPos p); // getBlockEntity

    default FluidState m_6425_(BlockPos p) { return m_8055_(p).m_60819_(); } // getFluidState

    default BlockHitResult m_45547_(ClipContext c) { // clip
        Vec3 a = c.bas, d = c.son.m_82546_(a);
        int[] h = {(int) Math.floor(a.f_82479_), (int) Math.floor(a.f_82480_), (int) Math.floor(a.f_82481_)};
        int[] son = {(int) Math.floor(c.son.f_82479_), (int) Math.floor(c.son.f_82480_), (int) Math.floor(c.son.f_82481_)};
        double[] o = {a.f_82479_, a.f_82480_, a.f_82481_}, y = {d.f_82479_, d.f_82480_, d.f_82481_};
        int[] adim = new int[3];
        double[] tSinir = new double[3], tAdim = new double[3];
        for (int i = 0; i < 3; i++) {
            adim[i] = y[i] > 0 ? 1 : y[i] < 0 ? -1 : 0;
            tAdim[i] = adim[i] == 0 ? Double.MAX_VALUE : Math.abs(1 / y[i]);
            tSinir[i] = adim[i] == 0 ? Double.MAX_VALUE : ((adim[i] > 0 ? h[i] + 1 - o[i] : o[i] - h[i]) * tAdim[i]);
        }
        // Gives up after 4096 cells with a miss; Minecraft's walk has no such cap.
        for (int n = 0; n < 4096; n++) {
            BlockHitResult vurus = c.vur(this, new BlockPos(h[0], h[1], h[2]));
            if (vurus != null) return vurus;
            if (h[0] == son[0] && h[1] == son[1] && h[2] == son[2]) break;
            int i = tSinir[0] < tSinir[1] ? (tSinir[0] < tSinir[2] ? 0 : 2) : (tSinir[1] < tSinir[2] ? 1 : 2);
            if (tSinir[i] > 1) break;
            h[i] += adim[i];
            tSinir[i] += tAdim[i];
        }
        double ax = Math.abs(d.f_82479_), ay = Math.abs(d.f_82480_), az = Math.abs(d.f_82481_);
        Direction geri = ax >= ay && ax >= az ? (d.f_82479_ > 0 ? Direction.WEST : Direction.EAST)
                : ay >= az ? (d.f_82480_ > 0 ? Direction.DOWN : Direction.UP) : (d.f_82481_ > 0 ? Direction.NORTH : Direction.SOUTH);
        return BlockHitResult.m_82426_(c.son, geri, BlockPos.m_274446_(c.son));
    }
}
