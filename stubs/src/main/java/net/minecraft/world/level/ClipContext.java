// Stand-in for the host: a ray from one point to another, and what it may stop at.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    final Vec3 bas, son;
    private final Block blok;
    private final Fluid sivi;

    public ClipContext(Vec3 bas, Vec3 son, Block blok, Fluid sivi, Entity varlik) {
        this.bas = bas; this.son = son; this.blok = blok; this.sivi = sivi;
    }

    /** The nearest hit of this ray on the block (and its fluid) at p, or null. */
    BlockHitResult vur(BlockGetter l, BlockPos p) {
        BlockState s = l.m_8055_(p);
        VoxelShape sekil = blok == Block.COLLIDER ? s.m_60812_(l, p) : s.m_60808_(l, p);
        BlockHitResult h = sekil.m_83220_(bas, son, p);
        FluidState f = s.m_60819_();
        if (sivi != Fluid.NONE && !f.m_76178_() && (sivi == Fluid.ANY || f.m_76170_())) {
            BlockHitResult hs = Shapes.m_83144_().m_83220_(bas, son, p);
            if (hs != null && (h == null || hs.m_82450_().m_82557_(bas) < h.m_82450_().m_82557_(bas))) h = hs;
        }
        return h;
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
