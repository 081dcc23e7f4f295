// Stand-in for the host: a place with nothing but air.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public enum EmptyBlockGetter implements BlockGetter {
    INSTANCE;

    @Override public BlockState m_8055_(BlockPos p) { return Blocks.f_50016_.m_49966_(); }
    @Override public BlockEntity m_7702_(BlockPos p) { return null; }
}
