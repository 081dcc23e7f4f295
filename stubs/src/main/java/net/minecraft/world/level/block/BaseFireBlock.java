// Stand-in for the host: fire.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * getState always gives plain fire in this stub, while Minecraft gives soul fire above soul-fire
 * base blocks.
 */
public class BaseFireBlock extends Block {
    public BaseFireBlock(Properties ozellik) { super(ozellik); }

    @Override public VoxelShape m_5940_(BlockState d, BlockGetter l, BlockPos p, CollisionContext c) { return m_49796_(0, 0, 0, 16, 1, 16); }

    public static BlockState m_49245_(BlockGetter l, BlockPos p) { return Blocks.f_50083_.m_49966_(); } // getState
    public static boolean m_49255_(Level l, BlockPos p, Direction yon) { // canBePlacedAt: air with solid ground below
        BlockPos alt = p.m_7495_();
        return l.m_8055_(p).m_60795_() && l.m_8055_(alt).m_60783_(l, alt, Direction.UP);
    }
}
